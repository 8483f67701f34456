// Stand-in for the ad library's ClearHandler: once started, runs its clear action after a delay on the main looper.
package com.lorratix.adfactory.etc

import android.os.Handler
import android.os.Looper

class ClearHandler(private val delayMillis: Long, private val clear: Runnable) {

    private val handler = Handler(Looper.getMainLooper())

    /** (Re)starts the countdown. */
    fun startTime() {
        handler.removeCallbacks(clear)
        handler.postDelayed(clear, delayMillis)
    }
}
