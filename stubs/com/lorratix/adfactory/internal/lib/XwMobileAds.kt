// Stand-in for the ad library's XwMobileAds helpers that its screens call: open an ad's address, read an ad's size type.
package com.lorratix.adfactory.internal.lib

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

object XwMobileAds {

    /** Opens [url] in whatever app handles it; nothing happens when none does. */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("XwMobileAds", "no app opens $url")
        }
    }

    /**
     * The ConstraintSet ratio "width:height" for a size type written "width:height" or
     * "widthxheight" (e.g. "1:1", "320x480"); "" (no ratio) for anything else.
     */
    fun parseAdsSizeType(sizeType: String): String {
        val parts = sizeType.trim().split(':', 'x', 'X')
        if (parts.size != 2) return ""
        val w = parts[0].trim().toFloatOrNull() ?: return ""
        val h = parts[1].trim().toFloatOrNull() ?: return ""
        if (w <= 0f || h <= 0f) return ""
        return "${parts[0].trim()}:${parts[1].trim()}"
    }
}
