/*
 * Handles two buttons on the play screen, chosen by mode. Mode 0 enlarges the lyrics text one
 * step, stores it and reapplies it. Any other mode skips to the next link, or to a random link
 * other than the current one, and restarts the play service there. The skip is refused while the
 * running service is preparing or has failed.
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

class PlayNextClickListener(private val activity: LinkPlayActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                // Throws if the binding is already gone, before any size change is made.
                activity.binding!!
                // Caps the size at 5: at 4 it becomes 5, at 5 the click does nothing.
                if (activity.lyricsTextSize >= 5) return
                activity.lyricsTextSize++
                AppPreference.writeLyricsTextSize(activity, activity.lyricsTextSize)
                activity.applyLyricsTextSize()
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
                // A single link, or none, has nothing to skip to.
                if(activity.playLinkArr.size <= 1) return
                if(activity.currentLink == null) return
                // A non-null but empty link string blocks the skip; a null string does not.
                if(activity.currentLink?.strLink != null && activity.currentLink!!.strLink!!.isEmpty()) return
                var currentIdx = 0
                // If no id matches, the index stays 0; with duplicate ids the last match wins.
                activity.playLinkArr.forEachIndexed { i, link ->
                    if(link.nAppLinkId == activity.currentLink?.nAppLinkId) {
                        currentIdx = i
                    }
                }
                // Random mode rerolls until the pick differs from the current index, e.g. with 3
                // links and current 1 it ends on 0 or 2.
                var nextIdx = if(AppPreference.readPlayRandom(activity)) {
                    val lastIdx = activity.playLinkArr.size - 1
                    val idx = IntRange(0, lastIdx).random(Random.Default)
                    if(lastIdx != 0) {
                        var randomIdx = idx
                        while (randomIdx == currentIdx) {
                            randomIdx = IntRange(0, lastIdx).random(Random.Default)
                        }
                        randomIdx
                    } else idx
                } else currentIdx + 1
                // Wraps past the end: with 3 links and current 2, index 3 becomes 0.
                if (nextIdx > activity.playLinkArr.size - 1) {
                    nextIdx = 0
                }
                PlayService.start(activity, PlayService.CMD_PLAY, nextIdx, activity, activity.playLinkArr)
            }
        }
    }

}
