/*
 * Polls a reserved stop time once per second on the main thread and, when it is reached, pauses
 * playback and notifies a listener. start begins the one-second loop and stores the application
 * context that handleMessage and stop need for preference access. stop clears the listener, the
 * stored time and any pending tick. timerState decides whether each tick schedules the next one.
 */
package com.alnotia.showa

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.listener.StopTimeListener
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayService

@SuppressLint("StaticFieldLeak")
object StopTimeMgr : Handler(Looper.getMainLooper()) {
    internal val TAG = StopTimeMgr::class.java.simpleName
    val TIMER_PLAY = 5
    val TIMER_STOP = 6
    var timerState : Int = TIMER_STOP
    var context: Context? = null
    var stopTime: StopTimeListener? = null
    override fun handleMessage(msg: Message) {
        if (timerState == TIMER_PLAY) {
            val saveTime = AppPreference.readReservedStopTime(context!!)
            val compareTime = ComTime.getCurrentTime()
            var checkTime: Long = 10 * 1000
            // A stored time of 0 means none is reserved, and once the time is reached it is
            // cleared at once so later ticks skip this block.
            if (saveTime != 0L && compareTime >= saveTime) {
                AppPreference.writeReservedStopTime(context!!, 0)
                // The code acts only if the deadline passed under 10 seconds ago. With a saved
                // time of 100000 and a current time of 105000, the gap is 5000, so playback
                // pauses. At 115000 the gap is 15000, so nothing pauses and ticking goes on with
                // no time reserved.
                if (compareTime - saveTime < checkTime) {
                    val ps = PlayService.instance
                    if (ps != null && (ps.state == 3 || ps.state == 1)) {
                        Log.d(TAG, "checkAlarm:PLAY IN")
                        ps.pauseMusic()
                    }
                    stopTime?.onStopTime()
                    timerState = TIMER_STOP
                }
            }
        }
        // Only TIMER_PLAY reschedules, so setting TIMER_STOP above ends the loop after this tick.
        if (timerState == TIMER_PLAY) {
            sendEmptyMessageDelayed(0,1000)
        }
    }

    /**
     * A call while the timer is running only swaps the listener, so a second tick chain is never
     * queued.
     */
    fun start(context: Context, stopTime: StopTimeListener?) {
        if (timerState == TIMER_PLAY) {
            this.stopTime = stopTime
        } else {
            if (timerState == TIMER_STOP) {
                timerState = TIMER_PLAY
                this.context = context.applicationContext
                this.stopTime = stopTime
                sendEmptyMessageDelayed(0,1000)
            }
        }
    }

    fun stop() {
        if (stopTime != null) stopTime = null
        // The listener is dropped even when the timer is idle. The stored time is cleared only if
        // the timer was running and start has stored a context.
        if (timerState == TIMER_STOP) return
        if (context == null) return
        AppPreference.writeReservedStopTime(context!!,0)
        removeMessages(0)
        timerState = TIMER_STOP
    }
}
