/*
 * Wraps the app's HTTP calls in one singleton built on Retrofit with Gson conversion. Two Retrofit
 * services share one Gson: basicService talks to AppConfig.RETRO_BASIC_URL and soundService to
 * AppConfig.SOUND_CLOUD_URL. Each wrapper that targets basicService first calls
 * retrofitVo.basicDefault(context) and then reads key, user, version and device fields from that
 * one shared RetrofitVo. Every request is queued with enqueue, so the methods return at once and
 * results reach the caller's Callback later.
 */
package com.alnotia.showa.retrofit

import android.content.Context
import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.global.AppConfig
import com.alnotia.showa.model.dataVo.MenuVo
import com.alnotia.showa.model.netVo.LoginVo
import com.alnotia.showa.model.netVo.NetResLyrics
import com.alnotia.showa.model.netVo.QnADetailVo
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.model.netVo.RetrofitVo
import okhttp3.MultipartBody
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Refers to the object itself, so RetrofitClient.instance and RetrofitClient name the same
     * singleton.
     */
    val instance = this

    /**
     * Single holder for the common request values; each basicService wrapper refills it with
     * basicDefault(context) right before reading its fields.
     */
    private val retrofitVo: RetrofitVo = RetrofitVo()
    // shared by both Retrofit instances below
    val gson = GsonBuilder().setLenient().create()
    val basicService : RetrofitService
    val soundService : RetrofitService

    /**
     * Runs once, when the object is first accessed, so both services exist before any wrapper can
     * run. Retrofit.Builder.baseUrl rejects a URL whose path does not end in a slash, so each
     * configured base URL must end in one.
     */
    init {
        basicService = Retrofit.Builder()
                .baseUrl(AppConfig.RETRO_BASIC_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(RetrofitService::class.java)


        soundService = Retrofit.Builder()
                .baseUrl(AppConfig.SOUND_CLOUD_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(RetrofitService::class.java)
    }

    const val clientId = "YOUR_SOUNDCLOUD_CLIENT_ID"
    val BASIC_URL = "https://api-widget.soundcloud.com/"

    /**
     * A null listener makes the method return before basicDefault runs, so no request is sent.
     */
    fun getClientId(context: Context, listener: Callback<JsonObject>?) {
        if(listener == null) return

        retrofitVo.basicDefault(context)
        basicService.getClientId(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.os_ver, retrofitVo.version)
                .enqueue(listener)
    }

    /**
     * Sends the same identity fields as getClientId plus the client_id passed in.
     */
    fun hitClientId(context: Context, client_id: String, listener: Callback<JsonObject>?) {
        if(listener == null) return

        retrofitVo.basicDefault(context)
        basicService.hitClientId(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.os_ver, retrofitVo.version, client_id).enqueue(listener)
    }

    fun sendDrawerHit(context: Context, seq:Int,  listener:Callback<JsonObject>) {
        retrofitVo.basicDefault(context)
        basicService.sendDrawerHit(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version, seq).enqueue(listener)
    }

    fun sendHearBeat(context: Context, listener: Callback<ResCodeVo>) {
        retrofitVo.basicDefault(context)
        basicService.sendHeartBeat(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version).enqueue(listener)
    }

    /**
     * sendHit1 and sendHit2 build the identical sendHit request; AppService calls one for each of
     * its two hit commands.
     */
    fun sendHit1(context: Context, strId:String,  strType: String, listener:Callback<JsonObject>) {
        retrofitVo.basicDefault(context)
        basicService.sendHit(retrofitVo.app_key, retrofitVo.user_key, strId, strType, retrofitVo.version).enqueue(listener)
    }

    fun sendHit2(context: Context, strId:String,  strType: String, listener:Callback<JsonObject>) {
        retrofitVo.basicDefault(context)
        basicService.sendHit(retrofitVo.app_key, retrofitVo.user_key, strId, strType, retrofitVo.version).enqueue(listener)
    }

    fun getLinkList(context: Context, strUpdateKey: String, listener: Callback<JsonObject>?) {
        if(listener == null) return

        retrofitVo.basicDefault(context)
        basicService.getList(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version, strUpdateKey).enqueue(listener)
    }

    /**
     * Reports app start with keys, version, user id, mac, phone number, language, country, OS
     * version, model and gaid, all read from retrofitVo after basicDefault; the reply is parsed
     * into LoginVo.
     */
    fun appRun(context: Context, listener: Callback<LoginVo>?) {
        if(listener == null) return

        retrofitVo.basicDefault(context)
        basicService.appRun(retrofitVo.app_key,
                        retrofitVo.user_key,
                        retrofitVo.version,
                        retrofitVo.user_id,
                        retrofitVo.mac,
                        retrofitVo.phone_no,
                        retrofitVo.lang,
                        retrofitVo.country,
                        retrofitVo.os_ver,
                        retrofitVo.model,
                        retrofitVo.gaid).enqueue(listener)
    }

    fun getLyrics(context: Context, ly_id : String, listener: Callback<NetResLyrics>?) {
        if(listener == null) return

        retrofitVo.basicDefault(context)
        basicService.getLyrics(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version, ly_id).enqueue(listener)
    }

    /**
     * Goes to soundService and sends no app or user keys, so it needs no Context; path,
     * secretToken and client_id are passed as given.
     */
    fun getStreamingUrl(path: String, secretToken: String, client_id: String, listener: Callback<JsonObject>?) {
        if(listener == null) return

        soundService.getStreamingUrl(path, secretToken, client_id).enqueue(listener)
    }

    fun getSongInfo(url: String, client_id: String, listener: Callback<JsonObject>?) {
        if(listener == null) return

        soundService.getSongInfo(url, client_id).enqueue(listener)
    }

    /**
     * Builds a multipart request: each text value, including Build.MANUFACTURER read straight from
     * the device, goes through ComEtc.getRequestParam, while the attached parts in list are handed
     * over unchanged and may be null.
     */
    fun sendQnA(context: Context, bd_name: String, title: String, contents: String, list: List<MultipartBody.Part>?, callback: Callback<ResCodeVo>?){
        retrofitVo.basicDefault(context)
        basicService.setQnA(
                ComEtc.getRequestParam(retrofitVo.app_key),
                ComEtc.getRequestParam(retrofitVo.user_key),
                ComEtc.getRequestParam(retrofitVo.version),
                ComEtc.getRequestParam(retrofitVo.user_id),
                ComEtc.getRequestParam(bd_name),
                ComEtc.getRequestParam(retrofitVo.lang),
                ComEtc.getRequestParam(retrofitVo.country),
                ComEtc.getRequestParam(retrofitVo.os_ver),
                ComEtc.getRequestParam(retrofitVo.model),
                ComEtc.getRequestParam(Build.MANUFACTURER),
                ComEtc.getRequestParam(title),
                ComEtc.getRequestParam(contents),
                list
        ).enqueue(callback)
    }

    fun getQnAList(context: Context, callback: Callback<JsonObject>?){
        retrofitVo.basicDefault(context)
        basicService.getQnAList(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version, retrofitVo.user_id).enqueue(callback)
    }


    /**
     * Fetches one question by qnaId for the current user_id and parses the reply into QnADetailVo.
     */
    fun getQnADetail(context: Context, qnaId : Int, callback: Callback<QnADetailVo>?){
        retrofitVo.basicDefault(context)
        basicService.getQnADetail(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version, retrofitVo.user_id, qnaId).enqueue(callback)
    }
    /**
     * The reply is parsed straight into a List<MenuVo> by the shared Gson.
     */
    fun getMenuList(context: Context, listener: Callback<List<MenuVo>>) {
        retrofitVo.basicDefault(context)
        basicService.getMenu(retrofitVo.app_key, retrofitVo.user_key, retrofitVo.version).enqueue(listener)
    }

}
