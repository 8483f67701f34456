/*
 * Handles three controls on the play screen, chosen by mode: closing the activity, scheduling a
 * delayed action on the sliding panel, and toggling the stored repeat mode. The toggle writes the
 * new mode to preferences, swaps the button icon and pushes the value to the running service, if
 * there is one.
 */
package app.listener

import android.os.Handler
import android.os.Looper
import android.view.View
import com.alnotia.showa.R
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import app.runner.DelayedAction

class PlayerControlClickListener(private val activity: LinkPlayActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity.closeActivity()
            }
            1 -> {
                // Acts only when the panel height is at its stored height or collapsed to 0; the
                // action runs 100 ms later on the main looper.
                if(activity.binding!!.slidingPanel.panelHeight == activity.panelHeight || activity.binding!!.slidingPanel.panelHeight == 0) {
                    Handler(Looper.getMainLooper()).postDelayed(DelayedAction(activity), 100)
                }
            }
            else -> {
                val repeat = AppPreference.readPlayRepeat(activity)
                val curRepeat: Int
                // Stored 1 becomes 2, 2 becomes 1, and any other value (0, which plays on like 2)
                // becomes 1.
                when(repeat) {
                    1 -> {
                        curRepeat = 2
                    }
                    2 -> {
                        curRepeat = 1
                    }
                    else -> {
                        curRepeat = 1
                    }
                }
                AppPreference.writePlayRepeat(activity, curRepeat)
                // The mapping above only yields 1 or 2, so one of these icons is always set.
                when(curRepeat) {
                    2 -> {
                        activity.binding!!.repeatBtn.setImageResource(R.drawable.ic_repeat_all)
                    }
                    1 -> {
                        activity.binding!!.repeatBtn.setImageResource(R.drawable.ic_repeat_one)
                    }
                }
                // Without a running service, only the stored preference and the icon change.
                PlayService.instance?.currentRepeatState = curRepeat
            }
        }
    }
}
