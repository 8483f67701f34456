// Stand-in for the ad library's interstitial (popup) ad callbacks.
package com.lorratix.adfactory.listener

interface InterstitialAdsListener {
    fun onInterstitialLoaded(adsKey: String)
    fun onInterstitialFailToLoad(errorMessage: String)
    fun onInterstitialFailToShow(errorMessage: String)
    fun onInterstitialOpend()
    fun onInterstitialCauly()
    fun onInterstitialClose()
}
