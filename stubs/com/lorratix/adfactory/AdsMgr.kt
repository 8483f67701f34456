// Stand-in for the ad library's AdsMgr: it loads no ads, so every load ends in the listener's failure callback.
package com.lorratix.adfactory

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup

/**
 * Made by [AdsMobile.getAdsMgr] for one [Builder]. Each load reports its failure to the Builder's
 * listener on the main looper, after the call has returned, as a network answer would arrive.
 * After [onDestroy] nothing more is reported.
 */
class AdsMgr internal constructor(private val builder: Builder) {

    private val handler = Handler(Looper.getMainLooper())
    private var destroyed = false

    private fun report(what: String, callback: (String) -> Unit) {
        if (destroyed) return
        val message = "$what: no ad (this build's ad library loads none)"
        if (builder.xwLogMode) Log.d(TAG, message)
        handler.post { if (!destroyed) callback(message) }
    }

    fun loadBanner(container: ViewGroup, data: List<String>) {
        builder.bannerListener?.let { listener -> report("banner") { listener.onBannerFailToLoad(it) } }
    }

    fun loadInterstitial(data: List<String>) {
        builder.popupListener?.let { listener ->
            report("interstitial") { listener.onInterstitialFailToLoad(it) }
        }
    }

    /** Nothing was ever loaded, so there is nothing to show. */
    fun showInterstitial() {
        builder.popupListener?.let { listener ->
            report("interstitial show") { listener.onInterstitialFailToShow(it) }
        }
    }

    fun loadNative(container: ViewGroup, data: List<String>) {
        builder.nativeListener?.let { listener -> report("native") { listener.onNativeFailToLoad(it) } }
    }

    fun loadListNative(data: List<String>) {
        builder.listNativeListener?.let { listener ->
            report("list native") { listener.onListNativeFail(it) }
        }
    }

    /** No native ad is ever shown, so there is no exposure to report. */
    fun sendNativeExposure() {
    }

    fun onPause() {
    }

    fun onResume() {
    }

    fun onDestroy() {
        destroyed = true
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG = "AdsMgr"
    }
}
