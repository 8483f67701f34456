/*
 * Holds a response's result code and message, mapped by Gson from res_code and res_msg.
 */
package com.alnotia.showa.model.netVo

import com.google.gson.annotations.SerializedName

class ResCodeVo {
    @SerializedName("res_code")
    var res_code: Int? = -1

    @SerializedName("res_msg")
    var res_msg: String = ""
}
