// Stand-in for the ad library's AdsMobile: it takes the app's settings, gets no ad settings and reports that initialisation failed.
package com.lorratix.adfactory

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.RequestConfiguration
import com.lorratix.adfactory.etc.EnumAdsState

/**
 * The ad settings (popup interval, start popup location, the ad data of each placement) would come
 * from the ad server after initialisation. This stand-in asks no server, so they keep their empty
 * values: an interval of 0 turns the interstitial before play off, and every ad data list is empty.
 *
 * Callers read some values both as properties and through getters (spInterval and
 * getSpInterval()), so those are fields (@JvmField, no generated getter) with explicit getters.
 */
object AdsMobile {

    /** Seconds between two interstitials before play; 0 or less: none. */
    @JvmField var spInterval: Int = 0

    /** Where the start popup is shown; 2: on the splash screen after the permissions. */
    var spLocation: Int = 0

    /** The ad data of each placement, in the form AdsMgr's loads take: none here. */
    @JvmField val playPopupData: List<String> = emptyList()
    @JvmField val mainBannerData: List<String> = emptyList()
    @JvmField val ETCBannerData: List<String> = emptyList()

    /** The settings of the last [initialized] call. */
    internal var settings: SettingBuilder? = null
        private set

    fun getSpInterval(): Int = spInterval
    fun getPlayPopupData(): List<String> = playPopupData
    fun getETCBannerData(): List<String> = ETCBannerData
    fun getStartPopupData(): List<String> = emptyList()
    fun getListNativeData(): List<String> = emptyList()
    fun getExitNativeData(): List<String> = emptyList()
    fun getPlayNativeData(): List<String> = emptyList()

    /**
     * Keeps the settings and reports to the callback, on the main looper, that no ads are to be
     * had: [EnumAdsState.FAIL] with no permissions to ask for.
     */
    fun initialized(builder: SettingBuilder) {
        settings = builder
        val callback = builder.initializedCallback ?: return
        Handler(Looper.getMainLooper()).post {
            callback.onAdsMobileAdsInitializedListener(EnumAdsState.FAIL, null)
        }
    }

    /** A manager that reports to the builder's listeners. */
    fun getAdsMgr(builder: Builder): AdsMgr? = AdsMgr(builder)

    /** The app's key, user key and version as given to [initialized]; empty before that. */
    fun getAdsInfo(): AdsInfo = settings.let {
        AdsInfo(it?.appKey ?: "", it?.userKey ?: "", it?.appVersion ?: 0)
    }

    class AdsInfo(val app_key: String, val user_key: String, val version: Int)

    interface OnAdsMobileInitialized {
        fun onAdsMobileAdsInitializedListener(adsState: EnumAdsState, reqPermissions: MutableSet<String>?)
    }

    class SettingBuilder(internal val context: Context) {
        internal var homeUrl = ""
        internal var appKey = ""
        internal var userKey = ""
        internal var appVersion = 0
        internal var admobConfiguration: RequestConfiguration? = null
        internal var googleAdsId = ""
        internal var filterUnity = false
        internal var initializedCallback: OnAdsMobileInitialized? = null

        fun addHomeUrl(url: String): SettingBuilder = apply { homeUrl = url }
        fun addAppKey(key: String): SettingBuilder = apply { appKey = key }
        fun addUserKey(key: String): SettingBuilder = apply { userKey = key }
        fun addAppVersion(version: Int): SettingBuilder = apply { appVersion = version }
        fun addAdmobConfiguration(configuration: RequestConfiguration): SettingBuilder =
            apply { admobConfiguration = configuration }
        fun addGoogleAdsId(id: String): SettingBuilder = apply { googleAdsId = id }
        fun addFilterUnity(filter: Boolean): SettingBuilder = apply { filterUnity = filter }
        fun setInitializedCallback(callback: OnAdsMobileInitialized): SettingBuilder =
            apply { initializedCallback = callback }
    }
}
