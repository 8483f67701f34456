/*
 * Reports one ad hit asynchronously through AdsStatisticsCallback. It posts the ad details,
 * together with the app key, user key and version from AdsMobile, to the hit script under homeUrl.
 */
package com.lorratix.adfactory.net

import com.lorratix.adfactory.AdsMobile

fun sendAdsStatisticsHit(homeUrl: String, adSeq: Int, adType: String, adFlag: Int, adPosition: Int) {
    val adsInfo = AdsMobile.getAdsInfo()
    NetRetrofit.service.sendAdsStatistics(
        homeUrl + NetRetrofit.AD_HIT_SCRIPT,
        adsInfo.app_key,
        adsInfo.user_key,
        adsInfo.version,
        adSeq,
        adType,
        adFlag,
        adPosition
    ).enqueue(AdsStatisticsCallback())
}
