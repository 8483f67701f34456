package com.alnotia.showa.model.netVo

import android.content.Context
import com.alnotia.showa.common.ComApp
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.preference.AppPreference

class RetrofitVo {
    /**
     * basicDefault leaves type, id, login_key, the service keys and updateKey unset; reading one
     * first throws UninitializedPropertyAccessException.
     */
    lateinit var type: String
    lateinit var id: String
    lateinit var user_id: String
    lateinit var user_key: String
    lateinit var lang: String
    lateinit var country: String
    lateinit var os_ver: String
    lateinit var version: String

    lateinit var app_key: String
    lateinit var mac: String
    lateinit var model: String
    lateinit var gaid: String

    lateinit var phone_no: String
    lateinit var login_key: String
    lateinit var photo_service_key: String
    lateinit var commity_service_key: String
    lateinit var updateKey: String

    fun basicDefault(context: Context){
        val comApp = ComApp
        val comEncrypt = ComEncrypt
        app_key = "YOUR_APP_KEY".run(comEncrypt::encodeText)
        // Throws NullPointerException when no user key is stored yet.
        user_key = AppPreference.readUserKey(context)!!.run ( comEncrypt::encodeText)
        version = "${comApp.getAppVersionNo(context)}"
        user_id = comApp.getDeviceId(context).run (comEncrypt::encodeText)
        mac = comApp.getMacAddr(context)
        phone_no = ""

        lang = comApp.getLanguageCode(context)
        country = comApp.getCountryCode(context)
        os_ver = "${comApp.getAndroidVersionCode()}"
        model = comApp.getPhoneModel()
        // Falls back to an empty string, so gaid is always initialised after this call.
        gaid = AdPreference.readEncGoogleAid(context) ?: ""
    }
}
