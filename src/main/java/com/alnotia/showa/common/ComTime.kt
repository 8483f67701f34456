package com.alnotia.showa.common

import android.content.Context

object ComTime {
    fun getCurrentTime(): Long = System.currentTimeMillis()

    fun getLocalTime(): Long = System.currentTimeMillis()

    /**
     * True when more than interval milliseconds have passed since lastTime.
     */
    fun isExpired(context: Context, lastTime: Long, interval: Number): Boolean =
        getCurrentTime() - lastTime > interval.toLong()
}
