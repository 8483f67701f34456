/*
 * Handles two buttons on the play screen, chosen by mode. Mode 0 shows the lyrics once while the
 * shared overlap flag is set, then clears the flag. In both cases it sends message 0 to the time
 * handler after 500 ms. Any other mode steps back to the previous link, or to a random link other
 * than the current one, and restarts the play service there. Skipping is refused while a running
 * service is preparing or has failed.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import kotlin.random.Random
import kotlin.ranges.IntRange

class PlayPreviousClickListener(private val activity: LinkPlayActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                // The flag is static on the activity, so it is shared across instances.
                if (LinkPlayActivity.overlapCheck) {
                    activity.showLyrics()
                    LinkPlayActivity.overlapCheck = false
                    activity.timeHandler.sendEmptyMessageDelayed(0, 500)
                } else {
                    activity.timeHandler.sendEmptyMessageDelayed(0, 500)
                }
            }
            else -> {
                val service = PlayService.instance
                if (service != null) {
                    val state = service.state
                    //재생 준비 중
                    if (state == 0 || state == 1) {
                        Toast.makeText(activity, activity.resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
                        return
                    } else if (state == 4) {
                        //재생 오류 처리
                        Toast.makeText(activity, activity.getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if(activity.currentLink == null) return
                if(activity.currentLink?.strLink != null && activity.currentLink!!.strLink!!.isEmpty()) return
                // Unlike the next button, a single link is allowed here; without random mode it
                // restarts that same link.
                if(activity.playLinkArr.isEmpty()) return
                var currentIdx = 0
                // If no id matches, the index stays 0; with duplicate ids the last match wins.
                activity.playLinkArr.forEachIndexed { i, link ->
                    if(link.nAppLinkId == activity.currentLink?.nAppLinkId) {
                        currentIdx = i
                    }
                }
                var nextIdx = if(AppPreference.readPlayRandom(activity)) {
                    val lastIdx = activity.playLinkArr.size - 1
                    val idx = IntRange(0, lastIdx).random(Random.Default)
                    // With one link, the only index equals the current one, so rerolling would
                    // never end; the first pick is used instead.
                    if(lastIdx != 0) {
                        var randomIdx = idx
                        while (randomIdx == currentIdx) {
                            randomIdx = IntRange(0, lastIdx).random(Random.Default)
                        }
                        randomIdx
                    } else idx
                } else currentIdx - 1
                // Wraps before the start: with 4 links and current 0, index -1 becomes 3.
                if (nextIdx < 0) {
                    nextIdx = activity.playLinkArr.size - 1
                }
                PlayService.start(activity, PlayService.CMD_PLAY, nextIdx, activity, activity.playLinkArr)
            }
        }
    }
}
