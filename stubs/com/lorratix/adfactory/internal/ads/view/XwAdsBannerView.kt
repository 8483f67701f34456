// Stand-in for the ad library's in-house banner view: only the tap on an ad that its click listeners forward.
package com.lorratix.adfactory.internal.ads.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.internal.lib.XwMobileAds

class XwAdsBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        /** A tap on [ads] in [banner]: opens the ad's address and broadcasts the click. */
        @JvmStatic
        fun onAdsClick(banner: XwAdsBannerView, ads: XwVoAds, view: View) {
            XwMobileAds.openUrl(banner.context, ads.click_url)
            XwAdsEventReceiver.sendClick(banner.context, ads.ad_seq)
        }
    }
}
