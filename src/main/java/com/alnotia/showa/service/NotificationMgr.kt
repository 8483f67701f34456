/*
 * Builds and posts the foreground media notification for a playback service. The constructor
 * prepares a few things once: the tap intent that opens LinkPlayActivity, the notification channel
 * on Android O and later, and broadcast actions for play, pause, previous, next and close.
 * showNotification then assembles a MediaStyle notification from a LinkVo and the session token on
 * a background coroutine. It hands the result to startForeground on the main thread. Only the
 * latest build is allowed to post, since each call cancels the one before.
 */
package com.alnotia.showa.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.session.MediaButtonReceiver
import com.bumptech.glide.Glide
import com.alnotia.showa.R
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.view.activity.LinkPlayActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class NotificationMgr(service:Service) {

    /**
     * Held weakly so this manager does not keep the service alive; showNotification does nothing
     * once the service has been collected.
     */
    val serviceRef = WeakReference(service)
    val contentIntent : PendingIntent
    val channelId : String
    val playAction : NotificationCompat.Action
    val pauseAction : NotificationCompat.Action
    val prevAction : NotificationCompat.Action
    val nextAction : NotificationCompat.Action
    val closeAction : NotificationCompat.Action
    /**
     * IO is used because the large icon is loaded with a blocking Glide get(). SupervisorJob keeps
     * a failed build from cancelling the scope for later calls.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    // The last build; a newer call cancels it, so an older state never replaces a newer one.
    private var job: Job? = null

    init {
        contentIntent = run {
            val contentIntent = Intent(service.applicationContext, LinkPlayActivity::class.java).apply {
                // NEW_TASK is needed because a service context starts the activity; CLEAR_TOP
                // reuses an existing LinkPlayActivity by removing activities above it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("VIEW_TYPE", LinkPlayActivity.PENDING_LINK)
            }
            PendingIntent.getActivity(
                service.applicationContext, 0,
                contentIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        channelId = run{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = service.getString(R.string.notification_ch_play_id)
                val channelName = service.getString(R.string.notification_ch_play_name)

                // Low importance keeps the ongoing playback notification silent.
                val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)

                val notiManager = service.getSystemService(
                    Context.NOTIFICATION_SERVICE
                ) as NotificationManager
                notiManager.createNotificationChannel(chan)

                channelId
            } else {
                // If earlier version channel ID is not used
                ""
            }
        }

        playAction = NotificationCompat.Action(
            R.drawable.ic_notification_play,
            service.getString(R.string.button_play),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("com.alnotia.showa.BTN_PLAY"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Fires the same BTN_PLAY broadcast as playAction; only the icon and label differ, so the
        // receiver cannot tell play from pause by the intent.
        pauseAction = NotificationCompat.Action(
            R.drawable.ic_notification_pause,
            service.getString(R.string.button_stop),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("com.alnotia.showa.BTN_PLAY"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        // Every broadcast here uses request code 0, so the PendingIntents stay distinct only
        // because their intent actions differ.
        prevAction = NotificationCompat.Action(
            R.drawable.ic_notification_prev,
            service.getString(R.string.button_prev),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("com.alnotia.showa.BTN_PREV"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        nextAction = NotificationCompat.Action(
            R.drawable.ic_notification_next,
            service.getString(R.string.button_next),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("com.alnotia.showa.BTN_NEXT"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        closeAction = NotificationCompat.Action(
            R.drawable.ic_notification_close,
            service.getString(R.string.button_close),
            PendingIntent.getBroadcast(
                service,
                0,
                Intent("com.alnotia.showa.BTN_CLOSE"),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    fun showNotification(mediaSession:MediaSessionCompat, data: LinkVo, subTitle:String, isPlay:Boolean){
        val service = serviceRef.get() ?: return

        job?.cancel()
        job = scope.launch {
            val builder = NotificationCompat.Builder(service, channelId)
            builder.setContentIntent(contentIntent)
            builder.setContentTitle(data.strTitle)

            // An empty subtitle falls back to the group name as the second line of text.
            if(subTitle.isEmpty()){
                builder.setContentText(data.strGroupName)
            }else{
                builder.setContentText(subTitle)
            }
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Blocks this IO thread until Glide decodes the launcher icon, which is why the build
            // runs off the main thread.
            builder.setLargeIcon(Glide.with(service).asBitmap().load(R.mipmap.ic_launcher).submit().get())
            builder.setSmallIcon(R.mipmap.ic_launcher)
            builder.setColor(ContextCompat.getColor(service, R.color.design_default_color_background))
            builder.addAction(prevAction)
            // Order matters: compact view indices 0, 1 and 2 below pick previous, play or pause,
            // and next, leaving close for the expanded view only.
            builder.addAction(if(isPlay) pauseAction else playAction)
            builder.addAction(nextAction)
            builder.addAction(closeAction)

            // MediaStyle ties the notification to the session's token. Its cancel button sends
            // ACTION_STOP through MediaButtonReceiver, a media-button path separate from the BTN_
            // broadcasts.
            builder.setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            service,
                            PlaybackStateCompat.ACTION_STOP
                        )
                    )
            )

            // Posts on the main thread. withContext checks for cancellation on entry, so a build
            // cancelled by a newer call stops before posting. Reusing id 3 makes each post replace
            // the last one.
            withContext(Dispatchers.Main) {
                service.startForeground(3, builder.build())
            }
        }
    }
}
