// Stand-in for Google Mobile Ads' NativeAd (the ads SDK is not in this build): only the type and its load callback.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
