/*
 * Holds a decoded login response: Gson fills each mutable property from the JSON key named in its
 * @SerializedName, and every key here matches its property name. Flags and version numbers are
 * read as Int, all other values as String.
 */
package com.alnotia.showa.model.netVo

import com.google.gson.annotations.SerializedName

/**
 * The class has only a no-argument constructor, so Gson builds it through that constructor and the
 * initial values stay for any key the response omits: 0 for numbers, an empty string for text.
 */
class LoginVo {

    /**
     * The response's status code and message come first in each of these response classes.
     */
    @SerializedName("res_code")
    var res_code = 0

    @SerializedName("res_msg")
    var res_msg = ""

    @SerializedName("user_key")
    var user_key = ""

    @SerializedName("app_ver_code")
    var app_ver_code = 0

    @SerializedName("app_ver_name")
    var app_ver_name = ""

    @SerializedName("market_url")
    var market_url = ""

    @SerializedName("group")
    var group = 0

    @SerializedName("first_login")
    var first_login = 0

    @SerializedName("sp_type")
    var sp_type = ""

    @SerializedName("sp_ext")
    var sp_ext = ""

    /**
     * The numbered keys such as sp_am_pop1 to sp_am_pop3 are separate fields, not a list, so
     * adding one means adding another property.
     */
    @SerializedName("sp_am_id")
    var sp_am_id = ""

    @SerializedName("sp_am_ban1")
    var sp_am_ban1 = ""

    @SerializedName("sp_am_ban2")
    var sp_am_ban2 = ""

    @SerializedName("sp_am_pop1")
    var sp_am_pop1 = ""

    @SerializedName("sp_am_pop2")
    var sp_am_pop2 = ""

    @SerializedName("sp_am_pop3")
    var sp_am_pop3 = ""

    @SerializedName("sp_am_nat1")
    var sp_am_nat1 = ""

    @SerializedName("sp_am_nat2")
    var sp_am_nat2 = ""

    @SerializedName("sp_am_nat3")
    var sp_am_nat3 = ""

    @SerializedName("sp_ba_gkey1")
    var sp_ba_gkey1 = ""

    @SerializedName("sp_bpo_gkey1")
    var sp_bpo_gkey1 = ""

    @SerializedName("sp_an_pop1")
    var sp_an_pop1 = ""

    @SerializedName("sp_an_pop2")
    var sp_an_pop2 = ""

    @SerializedName("update_type")
    var update_type = 0

    @SerializedName("sp_pitv")
    var sp_pitv = 0

    @SerializedName("sp_sptype")
    var sp_sptype = 0

    @SerializedName("val1")
    var val1 = ""

    @SerializedName("doz")
    var doz = ""

    @SerializedName("review")
    var review = 0

    @SerializedName("allup")
    var allup = 0

    @SerializedName("utype")
    var utype = 0

    @SerializedName("dpmode")
    var dpmode = 0

    @SerializedName("doz_mode")
    var doz_mode = 0

    @SerializedName("rmode")
    var rmode = 0

    @SerializedName("search")
    var search = 0

    @SerializedName("login_key")
    var login_key = ""

    @SerializedName("login_type")
    var login_type = 0

    /**
     * Three version values arrive as plain Int, and nothing here compares them.
     */
    @SerializedName("min_ver_code")
    var min_ver_code = 0

    @SerializedName("pop_ver_code")
    var pop_ver_code = 0

    @SerializedName("ph_service_key")
    var ph_service_key = ""

    @SerializedName("cm_service_key")
    var cm_service_key = ""

    @SerializedName("ad_key")
    var ad_key = ""

    @SerializedName("hit_send")
    var hit_send = 0

    @SerializedName("ad_runtime")
    var ad_runtime = 0
}
