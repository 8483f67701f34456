// Stand-in for the ad library's ad event broadcasts: a click on or the closing of an in-house ad, sent within the app.
package com.lorratix.adfactory.internal.ads.receiver

import android.content.Context
import android.content.Intent

object XwAdsEventReceiver {
    const val ACTION_CLICK = "com.lorratix.adfactory.action.ADS_CLICK"
    const val ACTION_CLOSED = "com.lorratix.adfactory.action.ADS_CLOSED"
    const val EXTRA_AD_SEQ = "ad_seq"

    fun sendClick(context: Context, adSeq: Int) = send(context, ACTION_CLICK, adSeq)

    fun sendClosed(context: Context, adSeq: Int) = send(context, ACTION_CLOSED, adSeq)

    private fun send(context: Context, action: String, adSeq: Int) {
        context.sendBroadcast(
            Intent(action).setPackage(context.packageName).putExtra(EXTRA_AD_SEQ, adSeq)
        )
    }
}
