// Stand-in for Kakao AdFit's banner view (the AdFit SDK is not in this build): a view that hosts no ad.
package com.kakao.adfit.ads.parse

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** No ad is loaded here, so pause, resume and destroy have nothing to act on. */
    fun pause() {
    }

    fun resume() {
    }

    fun destroy() {
        removeAllViews()
    }
}
