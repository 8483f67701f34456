/*
 * Exposes ResponseParser.parse as a function value that maps a JSONObject to a nullable
 * AdResponse.
 */
package com.kakao.adfit.ads.response

import org.json.JSONObject

internal object AdResponseParser : (JSONObject) -> AdResponse? {

    override fun invoke(json: JSONObject): AdResponse? {
        return ResponseParser.parse(json)
    }

}
