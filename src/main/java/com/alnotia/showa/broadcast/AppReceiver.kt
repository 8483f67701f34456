package com.alnotia.showa.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.AppService

class AppReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        heartBeatCheck(context)
    }

    /**
     * Starts a heartbeat only if neither the last success (under 12 hours) nor the last check
     * (under 1 hour) is recent. A value of 0 counts as never.
     */
    fun heartBeatCheck(context: Context) {
        val currentTime = ComTime.getCurrentTime()
        val lastHeartbeatCheckTime = AppPreference.readLastHeartbeatCheckTime(context)
        val lastHeartbeatSuccessTime = AppPreference.readLastHeartbeatSuccessTime(context)
        // Skip if the last successful heartbeat was less than 12 hours ago
        if (lastHeartbeatSuccessTime > 0 && currentTime - lastHeartbeatSuccessTime < 43200000L) {
            return
        }
        // Skip if the last heartbeat check was less than 1 hour ago
        if (lastHeartbeatCheckTime > 0 && currentTime - lastHeartbeatCheckTime < 3600000L) {
            return
        }
        AppService.start(context, AppService.CMD_HEARTBEAT)
    }
}
