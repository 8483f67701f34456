// Stand-in for the ad library's AdMob native ad template; this build loads no AdMob ads, so it is never handed one.
package com.lorratix.adfactory.template

import com.google.android.gms.ads.nativead.NativeAd

class RdAdmob {
    companion object {
        /** Takes a loaded native ad for the template. No ad is ever loaded here: nothing to show. */
        @JvmStatic
        fun a(template: RdAdmob, ad: NativeAd) {
        }
    }
}
