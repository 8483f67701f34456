/*
 * Relays an app-defined media-button click broadcast to PlayService, toggling between pause and
 * resume. sendTouchReceiver emits the broadcast. An instance must be registered with
 * registerReceiver to hear it, and later unregistered with that same instance.
 */
package com.alnotia.showa.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.alnotia.showa.service.PlayService

class EarphoneReceiver: BroadcastReceiver() {

    companion object {
        val TAG = EarphoneReceiver::class.java.simpleName
        val ACTION_MEDIA_BUTTON_CLICK: String = "com.alnotia.showa.ACTION_MEDIA_BUTTON_CLICK"

        fun sendTouchReceiver(context: Context) {
            context.sendBroadcast(Intent(ACTION_MEDIA_BUTTON_CLICK))
        }
    }
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_MEDIA_BUTTON_CLICK) return
        val ps = PlayService.instance
        if (ps != null) {
            // State 3 pauses and state 2 resumes. Any other state, or no running service, ignores
            // the click.
            when (ps.state) {
                3 -> ps.pauseMusic()
                2 -> ps.resumePlayMusic()
            }
        }
    }

    fun registerReceiver(context: Context) {
        context.registerReceiver(this, IntentFilter(ACTION_MEDIA_BUTTON_CLICK))
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
