// Stand-in for the ad library's native ad callbacks.
package com.lorratix.adfactory.listener

interface NativeAdsListener {
    fun onNativeLoaded()
    fun onNativeFailToLoad(errorMessage: String)
}
