package com.alnotia.showa.common

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.net.NetworkInterface

/**
 * What the requests tell the server about the app and the device.
 */
object ComApp {
    @Suppress("DEPRECATION")
    fun getAppVersionNo(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * The Wi-Fi hardware address, "" where the system does not tell it.
     */
    fun getMacAddr(context: Context): String = try {
        NetworkInterface.getByName("wlan0")?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""
    } catch (e: Exception) {
        ""
    }

    fun getLanguageCode(context: Context): String = context.resources.configuration.locales[0].language

    fun getCountryCode(context: Context): String = context.resources.configuration.locales[0].country

    fun getAndroidVersionCode(): Int = Build.VERSION.SDK_INT

    fun getPhoneModel(): String = Build.MODEL
}
