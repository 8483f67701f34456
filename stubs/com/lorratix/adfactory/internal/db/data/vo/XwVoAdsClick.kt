// Stand-in for the ad library's stored click: the click id the ad server gave for a click on an ad.
package com.lorratix.adfactory.internal.db.data.vo

class XwVoAdsClick(ads: XwVoAds, val ads_key: String, val click_seq: Int) {
    val ad_seq: Int = ads.ad_seq
    val strPackage: String = ads.strPackage
}
