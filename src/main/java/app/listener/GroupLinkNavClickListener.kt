/*
 * Handles the group screen's navigation button: kind 0 closes the screen, and any other kind asks
 * the running play service for the previous track.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.GroupLinkActivity

/**
 * GroupLinkActivity 클릭 리스너
 * 0    : 화면 종료
 * 그 외 : 이전 곡 재생
 */
class GroupLinkNavClickListener(
    val activity: GroupLinkActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.finish()
            else ->
                if (PlayService.instance == null) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.play_guide),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    PlayService.instance?.onBtnPrev()
                }
        }
    }
}
