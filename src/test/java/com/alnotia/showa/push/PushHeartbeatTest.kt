/*
 * Exercises the push and heartbeat paths against TestServer. MyFirebaseMessagingService is built
 * and handed messages directly, and its notification is read back from the shadow
 * NotificationManager. The heartbeat and hit tests start the app from its launcher, then run the
 * jobs and services it scheduled or started themselves, because Robolectric does not run them.
 * receive clears all notifications after each read, so each call sees only what its own message
 * posted. runStartedService then takes the pending start intents in order.
 */
package com.alnotia.showa.push

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.provider.Settings
import com.alnotia.showa.TestServer
import com.alnotia.showa.broadcast.AppReceiver
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.AppService
import com.alnotia.showa.service.JobHbService
import com.alnotia.showa.view.activity.SplashActivity
import com.alnotia.showa.waitFor
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushHeartbeatTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)
    /**
     * The shadow lets tests read posted notifications by id.
     */
    private val notifications = shadowOf(manager)

    private fun receive(vararg data: Pair<String, String>): Notification? {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        // Reads the notification with id 4221, which the tests expect the service to use.
        // cancelAll then clears it, so a null from the next call means that message posted
        // nothing.
        return notifications.getNotification(4221).also { manager.cancelAll() }
    }

    /**
     * The content intent's saved Intent shows what tapping the notification would open.
     */
    private fun Notification.opens(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun dataMessagesNotifyAndOpenTheAppOrTheirLink() {
        val open = receive("type" to "APPOPEN", "title" to "새 노래", "message" to "들어 보세요")!!
        assertEquals("새 노래", open.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("들어 보세요", open.extras.getString(Notification.EXTRA_TEXT))
        // An APPOPEN message is expected to open the splash screen, the app's own start.
        assertEquals(SplashActivity::class.java.name, open.opens().component!!.className)

        // An OUTLINK message opens its link with ACTION_VIEW. Without a link nothing is posted,
        // and a PAGEOPEN message posts nothing either.
        val out = receive("type" to "OUTLINK", "title" to "t", "message" to "m", "link" to "https://music.invalid/x")!!
        assertEquals(Intent.ACTION_VIEW, out.opens().action)
        assertEquals("https://music.invalid/x", out.opens().dataString)
        assertNull(receive("type" to "OUTLINK", "title" to "t", "message" to "m"))
        assertNull(receive("type" to "PAGEOPEN", "title" to "t", "message" to "m"))
    }

    @Test
    fun notificationPayloadNotifiesWithItsTitleAndBody() {
        // The gcm.n keys make this a notification payload, shown with its title and body. An empty
        // body posts nothing.
        val shown = receive("gcm.n.e" to "1", "gcm.n.title" to "알림", "gcm.n.body" to "본문")!!
        assertEquals("알림", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("본문", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(SplashActivity::class.java.name, shown.opens().component!!.className)
        assertNull(receive("gcm.n.e" to "1", "gcm.n.title" to "알림", "gcm.n.body" to ""))
    }

    @Test
    fun maxverSkipsNewerAppsAndPushOffShowsNothing() {
        // The app is version 100.
        assertNull(receive("type" to "APPOPEN", "title" to "t", "message" to "m", "maxver" to "99"))
        // maxver 99 lies below the version and shows nothing, while 100 equals it and shows, so
        // the limit includes the version itself.
        assertTrue(receive("type" to "APPOPEN", "title" to "t", "message" to "m", "maxver" to "100") != null)
        // With push turned off in the preferences, even a valid APPOPEN is dropped.
        AppPreference.writeUsePush(app, false)
        assertNull(receive("type" to "APPOPEN", "title" to "t", "message" to "m"))
    }

    @Test
    fun newTokenRegistersTheDeviceWithTheServer() {
        TestServer.start()
        AppPreference.writeUserKey(app, "SU000000000042")
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("token-1")
        // The server records a registration as user key, app version and token, separated by tabs.
        assertTrue(TestServer.record("fcm.tsv").contains("SU000000000042\t100\ttoken-1"))
    }

    /** Starts the app from its launcher until it opens the home screen: signed in, settings saved. */
    private fun startApp(vararg settings: Pair<String, String>) {
        // Sign-in needs a device id, so one is set before the splash screen runs.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        TestServer.start(*settings)
        // setup takes the splash screen through create, start and resume with the launcher intent.
        // waitFor then polls until the screen starts its next activity.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        waitFor("the home screen") { shadowOf(splash).nextStartedActivity != null }
    }

    /** Runs the service the app asked the system to start, as the system would. */
    private fun runStartedService(): AppService? {
        // Returns null when no service start is pending. Otherwise the start must target
        // AppService, which is created and given one start command with the recorded intent.
        val intent = shadowOf(app).nextStartedService ?: return null
        assertEquals(AppService::class.java.name, intent.component!!.className)
        return Robolectric.buildService(AppService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun heartbeatJobScheduledAtStartSendsTheHeartbeatAndSavesItsTimes() {
        startApp()
        // single() fails unless exactly one job is pending, and its interval must be one hour.
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(3600000L, job.intervalMillis)
        @Suppress("UNCHECKED_CAST")
        val jobClass = Class.forName(job.service.className) as Class<JobService>
        val service = Robolectric.buildService(jobClass).create().get()
        // true means the work carries on elsewhere, and the job reports finished once it is done.
        assertTrue(service.onStartJob(null))
        waitFor("the job to finish") { shadowOf(service).isJobFinished }
        val success = AppPreference.readLastHeartbeatSuccessTime(app)
        assertTrue(success > 0 && AppPreference.readLastHeartbeatCheckTime(app) >= success)
        // Exactly one heartbeat row ending in a tab and 0 must be recorded.
        assertEquals(1, TestServer.record("heartbeats.tsv").lines().count { it.endsWith("\t0") })
        // Within 12 hours of a success the job sends nothing.
        assertFalse(Robolectric.buildService(jobClass).create().get().onStartJob(null))
    }

    @Test
    fun failedHeartbeatStillFinishesTheJob() {
        // Starting and then stopping the server leaves nothing answering, so the heartbeat fails.
        // The job still finishes, and no check time is saved.
        TestServer.start().stop()
        val service = Robolectric.buildService(JobHbService::class.java).create().get()
        assertTrue(service.onStartJob(null))
        waitFor("the job to finish") { shadowOf(service).isJobFinished }
        assertEquals(0L, AppPreference.readLastHeartbeatCheckTime(app))
    }

    @Test
    fun receiverStartsTheHeartbeatCommandUnlessARecentCheck() {
        startApp()
        // An explicit broadcast to AppReceiver makes it start the heartbeat command in AppService.
        app.sendBroadcast(Intent(app, AppReceiver::class.java))
        waitFor("the heartbeat command") { shadowOf(app).peekNextStartedService() != null }
        val service = runStartedService()!!
        // The answer and the worker's exit message reach the main thread in either order.
        waitFor("the heartbeat's answer") { AppPreference.readLastHeartbeatSuccessTime(app) > 0 }
        waitFor("the service to stop") { shadowOf(service).isStoppedBySelf }
        // A success under 12 hours ago, or a check under an hour ago, starts nothing.
        AppReceiver().heartBeatCheck(app)
        assertNull(shadowOf(app).nextStartedService)
        // With the success cleared, a check 3000000 ms (50 minutes) back still starts nothing, so
        // a recent check alone is enough to hold back the heartbeat.
        AppPreference.writeLastHeartbeatSuccessTime(app, 0)
        AppPreference.writeLastHeartbeatCheckTime(app, ComTime.getCurrentTime() - 3000000L)
        AppReceiver().heartBeatCheck(app)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun playHitsReachTheServerWhenItsHitSendSwitchIsOn() {
        // hit_send 0 makes sendLiveHit start no service. With 1 the service sends the hit, which
        // the server records as 7/3=1: the second argument, then the first, then a count.
        startApp("hit_send" to "0")
        ComEtc.sendLiveHit(app, 3, 7)
        assertNull(runStartedService())
        startApp("hit_send" to "1")
        ComEtc.sendLiveHit(app, 3, 7)
        runStartedService()
        waitFor("the hit") { TestServer.record("app_hits.properties").contains("7/3=1") }
    }
}
