/*
 * Carries an integer playback state between components through a broadcast. send packs the state
 * into an extra, and a subclass registered with registerReceiver gets it in onStateChanged.
 * Subclasses supply only onStateChanged, while the intent filter and the action check live here.
 */
package com.alnotia.showa.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

abstract class PlayStateReceiver : BroadcastReceiver() {

    companion object {
        val TAG: String = PlayStateReceiver::class.java.simpleName
        const val ACTION_STATE_CHANGED = "com.alnotia.showa.STATE_CHANGED"
        const val EXTRA_STATE = "EXTRA_STATE"

        fun send(context: Context, state : Int) {
            val intent = Intent(ACTION_STATE_CHANGED)
            intent.putExtra(EXTRA_STATE, state)
            context.sendBroadcast(intent)
        }
    }

    abstract fun onStateChanged(state: Int)

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Exceptions from onStateChanged are logged and never leave onReceive.
        try {
            // With a null action, the Kotlin equals call returns false, so such intents are
            // ignored.
            if (action.equals(ACTION_STATE_CHANGED)) {
                // A broadcast without the extra is reported as state 2.
                onStateChanged(intent.getIntExtra(EXTRA_STATE, 2))
            }
        } catch (e: Exception) {
            Log.e(TAG, "onStateChanged failed", e)
        }
    }

    fun registerReceiver(context: Context) {
        context.registerReceiver(this, IntentFilter(ACTION_STATE_CHANGED))
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(this)
    }
}
