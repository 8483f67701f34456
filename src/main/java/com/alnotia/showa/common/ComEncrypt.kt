package com.alnotia.showa.common

import java.util.Base64

/**
 * The text codec that the app and its server share. encodeText/decodeText carry request and
 * response fields as Base64 of the UTF-8 text; decodeText2 reads the list file's links, which
 * the server writes as Base64 of the reversed text. A value that does not decode gives "".
 */
object ComEncrypt {
    fun encodeText(text: String?): String =
        Base64.getEncoder().encodeToString((text ?: "").toByteArray(Charsets.UTF_8))

    fun decodeText(text: String?): String = try {
        String(Base64.getDecoder().decode(text ?: ""), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        ""
    }

    fun decodeText2(text: String?): String = decodeText(text).reversed()
}
