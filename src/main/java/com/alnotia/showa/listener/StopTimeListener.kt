/*
 * No-argument callback fired when the stop time is reached.
 */
package com.alnotia.showa.listener

interface StopTimeListener {
    fun onStopTime()
}
