/*
 * Carries the url, preset, duration, snipped flag and quality that Gson reads from JSON. Unlike
 * the other value classes, it implements no Parcelable.
 */
package com.alnotia.showa.model.dataVo

import com.google.gson.annotations.SerializedName

data class TranscodingVo(
    @SerializedName("url") val url: String,
    @SerializedName("preset") val preset: String,
    @SerializedName("duration") val duration: Int,
    @SerializedName("snipped") val snipped: Boolean,
    @SerializedName("quality") val quality: String
)
