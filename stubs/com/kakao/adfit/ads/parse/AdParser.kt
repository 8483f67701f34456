// Stand-in for Kakao AdFit's ad item parser: an empty object is no ad item.
package com.kakao.adfit.ads.parse

import org.json.JSONObject

internal object AdParser {
    fun parse(json: JSONObject): AdItem? = if (json.length() == 0) null else AdItem(json)
}
