// Stand-in for Kakao AdFit's parsed ad response: no caller reads a member, so it keeps the JSON it was read from.
package com.kakao.adfit.ads.response

import org.json.JSONObject

internal class AdResponse(val json: JSONObject)
