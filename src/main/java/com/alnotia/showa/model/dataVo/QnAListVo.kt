/*
 * Holds one list entry that Gson reads from the named JSON keys. Because @Parcelize generates the
 * Parcel code, no hand-written read and write order has to be kept in step.
 */
package com.alnotia.showa.model.dataVo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QnAListVo(
     @SerializedName("qna_idx") val qna_idx: Int,
     @SerializedName("wr_time") val wr_time: String,
     @SerializedName("bd_name") val bd_name: String,
     @SerializedName("wr_no") val wr_no: Int,
     @SerializedName("title") val title: String,
     @SerializedName("reply") val reply: String): Parcelable
