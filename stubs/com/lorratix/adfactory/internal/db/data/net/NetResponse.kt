// Stand-in for the ad library's answer to a click report.
package com.lorratix.adfactory.internal.db.data.net

data class NetResponse(val click_id: Int = 0)
