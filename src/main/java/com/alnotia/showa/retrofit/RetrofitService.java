/*
 * Retrofit interface declaring the app's server calls; each method returns an unexecuted Call that
 * the caller runs with execute() or enqueue(). Most are form-encoded POSTs to PHP scripts that
 * repeat app_key, user_key and version, the two GETs take a client_id query parameter, and setQnA
 * sends multipart parts. Relative paths resolve against the base URL of the Retrofit instance that
 * creates the service.
 */
package com.alnotia.showa.retrofit;

import com.google.gson.JsonObject;
import com.alnotia.showa.model.dataVo.MenuVo;
import com.alnotia.showa.model.netVo.LoginVo;
import com.alnotia.showa.model.netVo.NetResLyrics;
import com.alnotia.showa.model.netVo.QnADetailVo;
import com.alnotia.showa.model.netVo.ResCodeVo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RetrofitService {

    @POST("app_run.php")
    @FormUrlEncoded
    @NotNull
    Call<LoginVo> appRun(@NotNull @Field("app_key") String app_key,
                         @NotNull @Field("user_key") String user_key,
                         @NotNull @Field("version") String verName,
                         @NotNull @Field("user_id") String user_id,
                         @Nullable @Field("mac") String mac,
                         @Nullable @Field("phone_no") String phoneNo,
                         @NotNull @Field("lang") String lang,
                         @NotNull @Field("country") String country,
                         @NotNull @Field("os_ver") String os_ver,
                         @NotNull @Field("model") String model,
                         @Nullable @Field("gaid") String gaid);

    /**
     * The response body must deserialize into a list of MenuVo.
     */
    @POST("drawer_menu.php")
    @FormUrlEncoded
    @NotNull
    Call<List<MenuVo>> getMenu(@NotNull @Field("app_key") String app_key,
                               @NotNull @Field("user_key") String user_key,
                               @NotNull @Field("version") String version);

    /**
     * Returns the raw JsonObject, leaving field lookup to the caller; os is sent next to the usual
     * keys.
     */
    @POST("get_sc_client.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> getClientId(@NotNull @Field("app_key") String app_key,
                                 @NotNull @Field("user_key") String user_key,
                                 @NotNull @Field("os") String os,
                                 @NotNull @Field("version") String version);

    /**
     * Same form as getClientId plus the client_id being reported.
     */
    @POST("hit_sc_client.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> hitClientId(@NotNull @Field("app_key") String app_key,
                                 @NotNull @Field("user_key") String user_key,
                                 @NotNull @Field("os") String os,
                                 @NotNull @Field("version") String version,
                                 @NotNull @Field("client_id") String clientId);

    /**
     * A GET with url and client_id as query parameters; Retrofit percent-encodes both, so a full
     * URL passed as path survives intact.
     */
    @GET("resolve")
    @NotNull
    Call<JsonObject> getSongInfo(@NotNull @Query("url") String path,
                                 @NotNull @Query("client_id") String clientId);

    /**
     * encoded = true inserts resource unescaped, so "x/1/y" keeps its slashes instead of becoming
     * "x%2F1%2Fy"; the caller must pass a string already valid as a URL path.
     */
    @GET("{resource}")
    @NotNull
    Call<JsonObject> getStreamingUrl(@NotNull @Path(value = "resource", encoded = true) String resource,
                                     @NotNull @Query("secret_token") String secretToken,
                                     @NotNull @Query("client_id") String clientId);

    /**
     * id and type are sent as strings; the reply comes back as a raw JsonObject.
     */
    @POST("app_hit.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> sendHit(@NotNull @Field("app_key") String appKey,
                             @NotNull @Field("user_key") String userKey,
                             @NotNull @Field("id") String id,
                             @NotNull @Field("type") String hitType,
                             @NotNull @Field("version") String version);

    /**
     * seq is a primitive int, so it is always sent, as its decimal text, e.g. 3 becomes seq=3.
     */
    @POST("drawer_hit.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> sendDrawerHit(@NotNull @Field("app_key") String appKey,
                                   @NotNull @Field("user_key") String userKey,
                                   @NotNull @Field("version") String version,
                                   @Field("seq") int drawSeq);

    /**
     * Only a ResCodeVo comes back; nothing beyond the three standard fields is sent.
     */
    @POST("heartbeat.php")
    @FormUrlEncoded
    @NotNull
    Call<ResCodeVo> sendHeartBeat(@NotNull @Field("app_key") String appKey,
                                  @NotNull @Field("user_key") String userKey,
                                  @NotNull @Field("version") String version);

    /**
     * Posts ly_id with the standard fields to get_lynics.php and deserializes the reply as
     * NetResLyrics.
     */
    @POST("get_lynics.php")
    @FormUrlEncoded
    @NotNull
    Call<NetResLyrics> getLyrics(@NotNull @Field("app_key") String appKey,
                                 @NotNull @Field("user_key") String userKey,
                                 @NotNull @Field("version") String verName,
                                 @NotNull @Field("ly_id") String lyricsId);

    @POST("set_qna.php")
    @Multipart
    @NotNull
    Call<ResCodeVo> setQnA(@NotNull @Part("app_key")RequestBody appKey,
                           @NotNull @Part("user_key")RequestBody userKey,
                           @NotNull @Part("version")RequestBody verName,
                           @NotNull @Part("user_id")RequestBody userId,
                           @NotNull @Part("bd_name")RequestBody bdName,
                           @NotNull @Part("lang") RequestBody lang,
                           @NotNull @Part("country") RequestBody country,
                           @NotNull @Part("os_ver") RequestBody osVer,
                           @NotNull @Part("model") RequestBody model,
                           @NotNull @Part("man") RequestBody man,
                           @NotNull @Part("title") RequestBody title,
                           @NotNull @Part("contents") RequestBody contents,
                           @Nullable @Part List<MultipartBody.Part> fileList);

    /**
     * Adds user_id to the standard fields and returns the raw JsonObject.
     */
    @POST("get_qna_list.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> getQnAList(@NotNull @Field("app_key") String appKey,
                                @NotNull @Field("user_key") String userKey,
                                @NotNull @Field("version") String verName,
                                @NotNull @Field("user_id") String userId);

    /**
     * qna_idx is a primitive int and always sent as decimal text; the reply deserializes into
     * QnADetailVo.
     */
    @POST("get_qna_detail.php")
    @FormUrlEncoded
    @NotNull
    Call<QnADetailVo> getQnADetail(@NotNull @Field("app_key") String appKey,
                                   @NotNull @Field("user_key") String userKey,
                                   @NotNull @Field("version") String verName,
                                   @NotNull @Field("user_id") String userId,
                                   @Field("qna_idx") int qnaIdx);

    /**
     * update_key travels with the standard fields; the reply is a raw JsonObject for the caller to
     * unpack.
     */
    @POST("get_list.php")
    @FormUrlEncoded
    @NotNull
    Call<JsonObject> getList(@NotNull @Field("app_key") String appKey,
                             @NotNull @Field("user_key") String userKey,
                             @NotNull @Field("version") String verName,
                             @NotNull @Field("update_key") String updateKey);
}
