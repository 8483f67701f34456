// Stand-in for Kakao AdFit's ad response parser: an empty object is no response.
package com.kakao.adfit.ads.response

import org.json.JSONObject

internal object ResponseParser {
    fun parse(json: JSONObject): AdResponse? = if (json.length() == 0) null else AdResponse(json)
}
