// Stand-in for Kakao AdFit's ContextStates: whether the device lets an ad be seen at all (screen on, not locked).
package com.kakao.adfit.viewability

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

internal object ContextStates {
    /** The screen is on. */
    fun allowsViewability(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager?)?.isInteractive ?: true

    /** The lock screen is up. */
    fun restrictsViewability(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)?.isKeyguardLocked ?: false
}
