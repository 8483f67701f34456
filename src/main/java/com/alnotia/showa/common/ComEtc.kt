package com.alnotia.showa.common

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object ComEtc {
    /**
     * A text field of a multipart request.
     */
    fun getRequestParam(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())
}
