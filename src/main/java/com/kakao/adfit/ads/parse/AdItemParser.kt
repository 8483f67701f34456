/*
 * Exposes AdParser.parse as a function value that maps a JSONObject to a nullable AdItem.
 */
package com.kakao.adfit.ads.parse

import org.json.JSONObject

internal object AdItemParser : (JSONObject) -> AdItem? {

    override fun invoke(json: JSONObject): AdItem? {
        return AdParser.parse(json)
    }

}
