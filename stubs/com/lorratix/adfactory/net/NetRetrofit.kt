// Stand-in for the ad library's network client: reports ad clicks and ad statistics to the ad server (form POSTs).
package com.lorratix.adfactory.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.internal.db.data.net.NetResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

object NetRetrofit {

    /** Script of the ad statistics hit, under the ad server's address (AdsMobile's home URL). */
    const val AD_HIT_SCRIPT = "ad_hit.php"

    /** Script of the click report, under the ad server's address. */
    const val AD_CLICK_SCRIPT = "ad_click.php"

    interface Service {
        @FormUrlEncoded
        @POST
        fun sendAdsStatistics(
            @Url url: String,
            @Field("app_key") appKey: String,
            @Field("user_key") userKey: String,
            @Field("version") version: Int,
            @Field("ad_seq") adSeq: Int,
            @Field("ad_type") adType: String,
            @Field("ad_flag") adFlag: Int,
            @Field("ad_position") adPosition: Int
        ): Call<NetResponse>

        @FormUrlEncoded
        @POST
        fun sendClick(
            @Url url: String,
            @Field("app_key") appKey: String,
            @Field("user_key") userKey: String,
            @Field("version") version: Int,
            @Field("ads_key") adsKey: String,
            @Field("ad_seq") adSeq: Int,
            @Field("click_seq") clickSeq: Int?
        ): Call<NetResponse>
    }

    /** Every call gives its full address (@Url), so the base address below is never used. */
    val service: Service by lazy {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Service::class.java)
    }

    /**
     * Reports a click on the ad [adSeq] shown for [adsKey]; [clickSeq] is the click id stored for
     * an earlier click on an ad of the same app, if any. The answer carries the new click id.
     * Before AdsMobile was given the ad server's address, [callback] fails at once (on the main
     * looper, where Retrofit delivers its answers too).
     */
    fun sendClick(
        context: Context, adsKey: String, adSeq: Int, clickSeq: Int?, callback: Callback<NetResponse>
    ) {
        val homeUrl = AdsMobile.settings?.homeUrl ?: ""
        val info = AdsMobile.getAdsInfo()
        val call = service.sendClick(
            homeUrl + AD_CLICK_SCRIPT, info.app_key, info.user_key, info.version, adsKey, adSeq, clickSeq
        )
        if (homeUrl.isEmpty()) {
            Handler(Looper.getMainLooper()).post {
                callback.onFailure(call, IllegalStateException("no ad server address: AdsMobile is not initialised"))
            }
            return
        }
        call.enqueue(callback)
    }
}
