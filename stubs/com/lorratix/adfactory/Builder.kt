// Stand-in for the ad library's Builder: collects the listeners and layouts that one AdsMgr reports to.
package com.lorratix.adfactory

import android.content.Context
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.lorratix.adfactory.listener.NativeAdsListener

class Builder(internal val context: Context) {

    internal var xwLogMode = false
    internal var bannerListener: BannerAdsListener? = null
    internal var popupListener: InterstitialAdsListener? = null
    internal var nativeListener: NativeAdsListener? = null
    internal var listNativeListener: ListNativeAdsListener? = null

    /** Layout ids of the native ad templates, one per ad network: AdMob, Cauly, Facebook, WAD. */
    internal var nativeLayouts = IntArray(0)

    fun addXwLogMode(use: Boolean): Builder = apply { xwLogMode = use }

    fun addAdsBannerListener(listener: BannerAdsListener): Builder = apply { bannerListener = listener }

    fun addAdsPopupListener(listener: InterstitialAdsListener): Builder = apply { popupListener = listener }

    fun addNativeLayout(admob: Int, cauly: Int, facebook: Int, wad: Int): Builder =
        apply { nativeLayouts = intArrayOf(admob, cauly, facebook, wad) }

    fun addAdsNativeListener(listener: NativeAdsListener): Builder = apply { nativeListener = listener }

    fun addAdsListNativeListener(listener: ListNativeAdsListener): Builder =
        apply { listNativeListener = listener }
}
