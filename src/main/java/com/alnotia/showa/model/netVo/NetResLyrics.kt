/*
 * Gson target for a lyrics response with a status, title, singer and three separate lyrics
 * strings, each defaulting to 0 or empty.
 */
package com.alnotia.showa.model.netVo

import com.google.gson.annotations.SerializedName

class NetResLyrics {
    @SerializedName("res_code")
    var res_code = 0

    @SerializedName("res_msg")
    var res_msg = ""

    @SerializedName("title")
    var title = ""

    @SerializedName("singer")
    var singer = ""

    @SerializedName("lyrics1")
    var lyrics1 = ""

    @SerializedName("lyrics2")
    var lyrics2 = ""

    @SerializedName("lyrics3")
    var lyrics3 = ""
}
