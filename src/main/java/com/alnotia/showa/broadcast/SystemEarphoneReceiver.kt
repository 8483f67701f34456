/*
 * Handles system media-button broadcasts by toggling PlayService between pause and resume on each
 * key press. An instance works only after registerReceiver and until unregisterReceiver is called
 * with that same instance.
 */
package com.alnotia.showa.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import android.view.KeyEvent
import com.alnotia.showa.service.PlayService

class SystemEarphoneReceiver: BroadcastReceiver() {
    internal val TAG = SystemEarphoneReceiver::class.java.simpleName
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) {
            return
        }
        // The cast assumes the extra is present and is a KeyEvent; otherwise it throws.
        val event = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
        // 按下 / 松开 按钮
        val action = event.action
        val playService = PlayService.instance
        // Only the key-down half acts, so one press and release toggles once.
        if (playService != null && action == KeyEvent.ACTION_DOWN) {
            when (playService.state) {
                3 -> playService.pauseMusic()
                2 -> playService.resumePlayMusic()
            }
        }
    }

    fun registerReceiver(context: Context?) {
        val intentFilter = IntentFilter(Intent.ACTION_MEDIA_BUTTON)
        // The priority orders this receiver against other receivers of the same broadcast. A null
        // context skips registration silently.
        intentFilter.priority = 1001
        context?.registerReceiver(this, intentFilter)
    }

    internal fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
