/*
 * Handles two buttons on the play screen: kind 0 toggles shuffle and any other kind opens the
 * stop-timer dialog.
 */
package app.listener

import android.view.View
import com.alnotia.showa.R
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.activity.ReservedStopDialogListener
import com.alnotia.showa.view.dialog.StopTimeDialog

/**
 * LinkPlayActivity 클릭 리스너
 * 0    : 랜덤 재생 토글
 * 그 외 : 재생 정지 타이머 다이얼로그
 */
class LinkPlayClickListener(
    val activity: LinkPlayActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The stored setting is inverted, written back, shown on the shuffle icon and
                // passed to the play service if one is running, which keeps the preference and the
                // service state in step.
                val playRandom = AppPreference.readPlayRandom(activity)
                val random = !playRandom
                AppPreference.writePlayRandom(activity, random)
                if (random) {
                    activity.binding!!.shuffleBtn.setImageResource(R.drawable.ic_shuffle_on)
                } else {
                    activity.binding!!.shuffleBtn.setImageResource(R.drawable.ic_shuffle_off)
                }
                PlayService.instance?.currentShuffleState = random
            }
            else -> {
                val listener = ReservedStopDialogListener(activity)
                // Only one dialog is created while activity.stopTimeDialog holds a value; a new
                // one can open only once that field is null again.
                if (activity.stopTimeDialog == null) {
                    val dialog = StopTimeDialog(activity)
                    dialog.setOnDialogResult(listener)
                    dialog.show()
                    activity.stopTimeDialog = dialog
                }
            }
        }
    }
}
