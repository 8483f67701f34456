// Stand-in for the ad library's callbacks of native ads shown as list rows.
package com.lorratix.adfactory.listener

import android.view.ViewGroup

interface ListNativeAdsListener {
    fun onListNativeLoaded(ads: ViewGroup)
    fun onListNativeFail(errorMsg: String)
}
