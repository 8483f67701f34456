/*
 * Exercises the ad and logging libraries on their own, with a plain Activity as host: the popup
 * and Adfit interstitial screens, statistics hits, viewability tracking, the ad JSON parsers, the
 * file logger and XwPermission. Each screen is opened by the library's own open call on host, then
 * built by Robolectric from the intent host recorded. Side effects are checked where they land:
 * broadcasts caught by a registered receiver, the click table of XwAppDatabase, and lines
 * TestServer records. initAds must run first in the tests that report to the server.
 */
package com.lorratix

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.alnotia.showa.TestServer
import com.alnotia.showa.global.AppConfig
import com.alnotia.showa.lib.XwPermission
import com.alnotia.showa.waitFor
import com.kakao.adfit.ads.parse.AdItemParser
import com.kakao.adfit.ads.parse.BannerAdView
import com.kakao.adfit.ads.response.AdResponseParser
import com.kakao.adfit.viewability.Disposable
import com.kakao.adfit.viewability.ViewabilityTracker
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.R
import com.lorratix.adfactory.etc.AdfitInterstitial
import com.lorratix.adfactory.etc.ClearHandler
import com.lorratix.adfactory.internal.ads.receiver.XwAdsEventReceiver
import com.lorratix.adfactory.internal.ads.view.XwPopupActivity
import com.lorratix.adfactory.internal.db.XwAppDatabase
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.lorratix.adfactory.net.sendAdsStatisticsHit
import com.privania.xwloglib.DialogActivity
import com.privania.xwloglib.XwLog
import org.json.JSONObject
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdLibraryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * host's shadow records each intent the library starts, so the tests read the screens they
     * open from it.
     */
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The ad settings as SplashActivity gives them. */
    private fun initAds() {
        // The server is started before AdsMobile is initialized. The user key SU1 given here is
        // the last field of the server lines checked later.
        TestServer.start()
        AdsMobile.initialized(AdsMobile.SettingBuilder(app).addHomeUrl(AppConfig.XW_INTERGRATION_ADS_URL)
            .addAppKey("YOUR_APP_KEY").addUserKey("SU1").addAppVersion(100))
    }

    @Test
    fun popupShowsTheAdAndATapReportsItsClickOnce() {
        initAds()
        val events = mutableListOf<String>()
        // The receiver keeps the part of each action after its last underscore. The test expects
        // these parts to be CLICK and CLOSED.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { events += i.action!!.substringAfterLast('_') }
        }, IntentFilter(XwAdsEventReceiver.ACTION_CLICK).apply { addAction(XwAdsEventReceiver.ACTION_CLOSED) })
        val ad = XwVoAds(5, "com.ad.app", "https://ad.invalid/go", "${AppConfig.SERVER_HOST}/app/images/group_1.png", "3:2")
        XwPopupActivity.openPopupActivity(host, "#112233", ad, "key-1")
        val controller = Robolectric.buildActivity(XwPopupActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val popup = controller.get()
        val container = popup.findViewById<ConstraintLayout>(R.id.v_clXwPopupContainer)
        // The color string passed to openPopupActivity becomes the container's opaque background,
        // 0xFF112233.
        assertEquals(0xFF112233.toInt(), (container.background as ColorDrawable).color)
        val image = popup.findViewById<View>(R.id.v_ivXwPopup)
        // The ratio string is applied unchanged as the image's dimensionRatio.
        assertEquals("3:2", (image.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        container.performClick()
        container.performClick() // within a second: ignored
        val dao = XwAppDatabase.getInstance(app).clickDao()
        // Waits until the click both has a stored sequence and has been broadcast.
        waitFor("the click id") { dao.getClickSeq("com.ad.app") != null && events.isNotEmpty() }
        assertEquals(1, dao.getClickSeq("com.ad.app")!!.click_seq)
        // The hit line holds the click sequence 1, the key passed to openPopupActivity, the ad's
        // 5, an empty field and the user key.
        assertTrue(TestServer.record("ad_clicks.tsv").contains("1\tkey-1\t5\t\tSU1"))
        assertEquals(ad.click_url, shadowOf(popup).nextStartedActivity.dataString)
        // Reading a second time gives null, so the double tap opened the click URL only once.
        assertNull(shadowOf(popup).nextStartedActivity)

        popup.findViewById<View>(R.id.v_tvXwPopupClose).performClick()
        assertTrue(popup.isFinishing)
        // Back and destroy after the close button must add no second CLOSED: the wait ends at two
        // events.
        popup.onBackPressed()
        controller.destroy()
        waitFor("the closed event") { events.size == 2 }
        // Idling lets any late broadcast arrive before the exact list is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("CLICK", "CLOSED"), events)
    }

    @Test
    fun adfitInterstitialHostsTheBannerAndClosesByButtonOrBack() {
        val events = mutableListOf<String>()
        val listener = object : InterstitialAdsListener {
            override fun onInterstitialLoaded(adsKey: String) {}
            override fun onInterstitialFailToLoad(errorMessage: String) {}
            override fun onInterstitialFailToShow(errorMessage: String) {}
            override fun onInterstitialOpend() { events += "opened" }
            override fun onInterstitialCauly() {}
            override fun onInterstitialClose() { events += "closed" }
        }
        // The reload hook is replaced so that its call is recorded as the last event.
        AdfitInterstitial.reload = { events += "reload" }
        // Both ways of closing run in turn, the close button and then back, and each must give the
        // same events.
        for (close in listOf<(AdfitInterstitial) -> Unit>(
            { it.findViewById<View>(R.id.adfit_interstitial_close_ll).performClick() }, { it.onBackPressed() })) {
            // The banner starts inside another FrameLayout. The check below shows that
            // openInterstitial moves it into Interstital_Fl.
            val banner = BannerAdView(app).also { FrameLayout(app).addView(it) }
            AdfitInterstitial.openInterstitial(host, banner, listener, ClearHandler(1000) { events += "cleared" })
            val controller = Robolectric.buildActivity(AdfitInterstitial::class.java, shadowOf(host).nextStartedActivity).setup()
            assertEquals(R.id.Interstital_Fl, (banner.parent as View).id)
            // One second of idling lets ClearHandler(1000) run its block, which is why "cleared"
            // comes before "closed".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            close(controller.get())
            assertTrue(controller.get().isFinishing)
            controller.destroy()
            assertEquals(listOf("opened", "cleared", "closed", "reload"), events)
            events.clear()
        }
    }

    @Test
    fun adsStatisticsHitReachesTheAdServer() {
        initAds()
        sendAdsStatisticsHit(AppConfig.XW_INTERGRATION_ADS_URL, 5, "banner", 1, 2)
        // The recorded line holds the hit's four arguments in order, then SU1 from initAds.
        waitFor("the hit") { TestServer.record("ad_hits.tsv").contains("5\tbanner\t1\t2\tSU1") }
    }

    @Test
    fun viewabilityIsDispatchedAndACancelledListenerHearsNoMore() {
        // Robolectric's window manager tells a window it is shown only when asked to.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The property is cleared right after this one screen is built, so later screens are
        // unaffected.
        System.clearProperty("robolectric.areWindowsMarkedVisible")
        // A 200×200 view in the shown window, laid out by idling the main looper.
        val view = View(screen).also { screen.setContentView(it, FrameLayout.LayoutParams(200, 200)) }
        shadowOf(Looper.getMainLooper()).idle()
        val tracker = ViewabilityTracker(view)
        val seen = mutableListOf<String>()
        // second is lateinit so that the first subscriber can cancel it. The first subscriber runs
        // first and cancels the second before it hears anything, so only "atrue" is seen.
        lateinit var second: Disposable
        tracker.subscribe { seen += "a$it"; second.cancel() }
        second = tracker.subscribe { seen += "b$it" }
        tracker.isActive = true
        assertEquals(listOf("atrue"), seen)
        view.visibility = View.INVISIBLE
        // After the view turns invisible and 500 ms pass, only the first subscriber hears false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("atrue", "afalse"), seen)
    }

    @Test
    fun parsersReadAdsFromTheirJsonAndNothingFromAnEmptyObject() {
        val json = listOf(JSONObject("""{"id":"ad-1"}"""), JSONObject())
        // Each parser is passed as the mapping function. The empty object maps to null and drops
        // out, leaving only ad-1.
        assertEquals(listOf("ad-1"), json.mapNotNull(AdItemParser).map { it.json.getString("id") })
        assertEquals(listOf("ad-1"), json.mapNotNull(AdResponseParser).map { it.json.getString("id") })
    }

    @Test
    fun fileLogWritesOnceTheStoragePermissionsAreGranted() {
        val file = File(Environment.getExternalStorageDirectory(), "xwlog/log.txt")
        // Without storage permission, init still returns true but starts DialogActivity, and a log
        // call writes no file.
        assertTrue(XwLog.initXwLog(host, "xwlog", "log.txt", true))
        assertEquals(DialogActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        XwLog.d("Net", "ok")
        assertFalse(file.exists())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // After the grant, init is called again, and each call then appends a line of the form tag
        // level : message , CreateTime : time, each line beginning with a newline.
        XwLog.initXwLog(host, "xwlog", "log.txt", true)
        XwLog.d("Net", "ok")
        XwLog.e("Net", "bad")
        assertTrue(Regex("\nNet d : ok , CreateTime : [-0-9 :]+\nNet e : bad , CreateTime : .+").matches(file.readText()))
        XwLog.initXwLog(host, "", "", false)
    }

    @Test
    fun permissionRequestAndItsResult() {
        val type = XwPermission.EnumPermission.READ_MEDIA_IMAGE_PERMISSION
        // Without the grant, the call returns false and requests READ_MEDIA_IMAGES with
        // PERMISSION_REQUEST_OK.
        assertFalse(XwPermission.getPermissionStateAndRequest(host, type))
        val asked = shadowOf(host).lastRequestedPermission
        assertEquals(XwPermission.PERMISSION_REQUEST_OK, asked.requestCode)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        val granted = intArrayOf(PackageManager.PERMISSION_GRANTED)
        // Only the matching request code with a grant gives true. A denial, or the other code 1,
        // gives false.
        assertTrue(XwPermission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted, type))
        assertFalse(XwPermission.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED), type))
        assertFalse(XwPermission.onRequestPermissionsResult(1, asked.requestedPermissions, granted, type))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Once the permission is held, the check returns true.
        assertTrue(XwPermission.getPermissionStateAndRequest(host, type))
    }
}
