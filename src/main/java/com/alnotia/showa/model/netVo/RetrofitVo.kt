/*
 * Gathers device, app and user values for network requests; basicDefault fills the common subset,
 * passing the app key, user key and device id through ComEncrypt.encodeText.
 */
package com.alnotia.showa.model.netVo

import android.content.Context
import com.alnotia.showa.common.ComApp
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.preference.AppPreference

class RetrofitVo {
    /**
     * Properties basicDefault never sets, such as type, id and login_key, throw on read until
     * assigned.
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
        app_key = "YOUR_APP_KEY".run(ComEncrypt::encodeText)
        // The non-null assertion throws when no user key is stored, so it must be saved before
        // this call.
        user_key = AppPreference.readUserKey(context)!!.run ( ComEncrypt::encodeText)
        version = "${ComApp.getAppVersionNo(context)}"
        user_id = ComApp.getDeviceId(context).run (ComEncrypt::encodeText)
        mac = ComApp.getMacAddr(context)
        phone_no = ""

        lang = ComApp.getLanguageCode(context)
        country = ComApp.getCountryCode(context)
        os_ver = "${ComApp.getAndroidVersionCode()}"
        model = ComApp.getPhoneModel()
        // A missing ad id falls back to an empty string instead of throwing.
        gaid = AdPreference.readEncGoogleAid(context) ?: ""
    }
}
