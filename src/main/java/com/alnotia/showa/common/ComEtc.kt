package com.alnotia.showa.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import com.alnotia.showa.R
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.AppService
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.activity.SplashActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.math.roundToInt

object ComEtc {
    /**
     * Start-up settings: the channel that push notifications arrive on exists from the first run,
     * so the system's notification settings of the app show it.
     */
    fun initApp(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            manager.createNotificationChannel(NotificationChannel(
                context.getString(R.string.push_channel_id), context.getString(R.string.push_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT))
        }
    }

    /**
     * How the splash screen was started: 2 when it is to open the player on a pending link
     * (PENDING_EXTRA holds LinkPlayActivity.TAG), else 1, a plain start.
     */
    fun isPendingCheck(intent: Intent?): Int =
        if (intent?.getStringExtra(SplashActivity.PENDING_EXTRA) == LinkPlayActivity.TAG) 2 else 1

    /**
     * The ad type the server names by its number; 1 when it names none.
     */
    fun parseAdTypeString(type: String): Int = type.trim().toIntOrNull() ?: 1

    fun openUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Reports a play of link id to the server, when the server has asked for hits.
     */
    fun sendLiveHit(context: Context, type: Int, id: Int) {
        if (AppPreference.readHitSend(context)) {
            AppService.sendLiveHit(context, id, type)
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    fun getRandomString(length: Int): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }

    /**
     * A text field of a multipart request.
     */
    fun getRequestParam(value: String): RequestBody = value.toRequestBody("text/plain".toMediaTypeOrNull())
}
