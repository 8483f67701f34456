// Stand-in for Kakao AdFit's parsed ad item: no caller reads a member, so it keeps the JSON it was read from.
package com.kakao.adfit.ads.parse

import org.json.JSONObject

internal class AdItem(val json: JSONObject)
