package com.alnotia.showa.common

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.alnotia.showa.R

/**
 * What the drawer's items open.
 */
object ComDrawer {
    private const val MARKET_PACKAGE = "com.android.vending"
    private const val KAKAO_TALK_PACKAGE = "com.kakao.talk"

    fun openMarketUrl(activity: Activity, url: String) {
        ComEtc.openUrl(activity, url)
    }

    /**
     * Opens the link in the browser the user set as default.
     */
    fun openOnlyDefaultWeb(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Opens the link in the Play Store app; false when that app can't open it.
     */
    fun openOnlyVenderMarket(activity: Activity, url: String): Boolean = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(MARKET_PACKAGE))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /**
     * Shares the app's store page through KakaoTalk, or through any app when KakaoTalk is missing.
     */
    fun sendToKaKaoTalk(activity: Activity) {
        val text = activity.getString(R.string.share_kakao_text, "https://play.google.com/store/apps/details?id=${activity.packageName}")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (checkInstallPackage(activity, KAKAO_TALK_PACKAGE)) {
            intent.setPackage(KAKAO_TALK_PACKAGE)
            activity.startActivity(intent)
        } else {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
        }
    }

    fun checkInstallPackage(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
