/*
 * Handles clicks on the search screen. Mode 0 closes the activity, and any other mode opens the
 * play screen if a link is playing or shows the play_guide toast if not.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.activity.SearchActivity

class SearchClickListener : View.OnClickListener {
    val activity: SearchActivity
    /**
     * Only 0 is checked, so every nonzero value takes the play branch.
     */
    val mode: Int

    constructor(act: SearchActivity, mode: Int) {
        this.activity = act
        this.mode = mode
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                if (activity.playingLink == null) {
                    Toast.makeText(activity, activity.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    LinkPlayActivity.playBoxClickOpenPlayActivity(activity, LinkPlayActivity.PLAYBOX_CLICK)
                }
            }
        }
    }
}
