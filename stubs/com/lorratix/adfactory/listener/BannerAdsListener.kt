// Stand-in for the ad library's banner ad callbacks.
package com.lorratix.adfactory.listener

interface BannerAdsListener {
    fun onBannerLoaded()
    fun onBannerFailToLoad(errorMessage: String)
}
