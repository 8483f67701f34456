// Stand-in for the ad library's in-house ("XW") ad: what a popup or banner shows and where a tap leads.
package com.lorratix.adfactory.internal.db.data.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** [size_type] is the image's aspect ratio as "width:height" (see XwMobileAds.parseAdsSizeType). */
@Parcelize
data class XwVoAds(
    val ad_seq: Int = 0,
    val strPackage: String = "",
    val click_url: String = "",
    val image_url: String = "",
    val size_type: String = ""
) : Parcelable
