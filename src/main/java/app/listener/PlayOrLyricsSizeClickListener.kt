/*
 * Handles two buttons on the play screen, chosen by mode. Mode 0 shrinks the lyrics text one step,
 * stores it and reapplies it. Any other mode is play/pause: without a current link it shows a
 * guide toast. Without a running service it starts playback first and then calls the service's
 * play button handler. With a service, states 0 and 1 show a preparing toast, 4 an error toast,
 * and 2 or 3 call that handler.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity

class PlayOrLyricsSizeClickListener(private val activity: LinkPlayActivity, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                activity.binding!!
                // Keeps the size at 1 or more: at 2 it becomes 1, at 1 nothing happens.
                if(activity.lyricsTextSize <= 1) return
                activity.lyricsTextSize--
                AppPreference.writeLyricsTextSize(activity, activity.lyricsTextSize)
                activity.applyLyricsTextSize()
            }
            else -> {
                if(activity.currentLink == null) {
                    Toast.makeText(activity, activity.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show();
                } else {
                    val state: Int
                    val service: PlayService? = PlayService.instance
                    if(service != null) {
                        state = service.state
                    } else {
                        // Starts playback once for each list index whose id matches the current
                        // link; no match starts nothing.
                        activity.playLinkArr.forEachIndexed { i, playLink ->
                            if(playLink.nAppLinkId == activity.currentLink?.nAppLinkId) {
                                PlayService.start(activity, PlayService.CMD_PLAY, i, activity, activity.playLinkArr)
                            }
                        }
                        // playback was just started, treat it like an active player
                        state = 2
                    }
                    //재생 준비 중
                    if(state == 0 || state == 1) {
                        Toast.makeText(activity, activity.resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show();
                        return
                    } else if(state == 4) {
                        //재생 오류 처리
                        Toast.makeText(activity, activity.getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                        return
                    } else  if(state == 2 || state == 3) {
                        // The safe call does nothing if no service instance exists yet after the
                        // start above.
                        PlayService.instance?.onBtnPlay()
                    }
                }
            }
        }
    }
}
