/*
 * Carries one question-and-answer entry decoded by Gson: a status, a title and contents, three
 * image slots each with a resized and an "orgin" URL, and reply fields.
 */
package com.alnotia.showa.model.netVo

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so code building this directly must pass all fourteen; only the
 * status pair is var.
 */
data class QnADetailVo  (
    @SerializedName("res_code")
    var res_code : Int,
    @SerializedName("res_msg")
    var res_msg: String,
    @SerializedName("bd_name")
    val bd_name: String,
    @SerializedName("wr_time")
    val wr_time: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("contents")
    val contents: String,
    @SerializedName("img_url1_resize")
    val img_url1_resize: String,
    @SerializedName("img_url1_orgin")
    val img_url1_orgin: String,
    @SerializedName("img_url2_resize")
    val img_url2_resize: String,
    @SerializedName("img_url2_orgin")
    val img_url2_orgin: String,
    @SerializedName("img_url3_resize")
    val img_url3_resize: String,
    @SerializedName("img_url3_orgin")
    val img_url3_orgin: String,
    @SerializedName("reply")
    val reply: String,
    @SerializedName("reply_contents")
    val reply_contents: String
)
