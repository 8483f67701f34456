/*
 * Drives SplashActivity from the launcher intent, or from a given one, against TestServer started
 * with per-test settings, and follows it into MainActivity with its drawer, tabs and dialogs. The
 * helpers build on each other: splashController starts the server and builds the screen, and
 * splash takes its activity. started and dialog poll with waitFor for the next started intent or a
 * showing dialog, and home chains these to a MainActivity whose lists have loaded. Results are
 * read from what outlives a screen: AppPreference and AdPreference, the MyApp list cache, the
 * database through stored, and the lines TestServer records in its tsv files.
 */
package com.alnotia.showa.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import com.alnotia.showa.R
import com.alnotia.showa.TestServer
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.global.AppConfig
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.Executors

/**
 * Start-up (SplashActivity) and the home screen (MainActivity), driven from the launcher against
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StartHomeTest {
    /**
     * Cast to MyApp so that its wholeLinkArr cache can be checked next to the database.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApp

    @Before
    fun device() {
        // Every test gets the same ANDROID_ID before any screen is built.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
    }

    private fun splash(vararg settings: Pair<String, String>, intent: Intent? = null): SplashActivity =
        splashController(*settings, intent = intent).get()

    /**
     * The server is started with the given settings before the screen is built, because setup()
     * runs the splash screen's start. Without an intent, the package's own launch intent is used,
     * as a launcher would send it.
     */
    private fun splashController(vararg settings: Pair<String, String>, intent: Intent? = null): ActivityController<SplashActivity> {
        TestServer.start(*settings)
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    }

    /**
     * nextStartedActivity hands out each started intent only once, so polling it returns the first
     * intent started since the last read.
     */
    private fun started(activity: Activity, what: String): Intent {
        var next: Intent? = null
        waitFor(what) { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * Waits until the latest AlertDialog is showing, then returns that same dialog.
     */
    private fun dialog(): AlertDialog {
        waitFor("a dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /** Starts the app from its launcher and opens the home screen it asks for. */
    private fun home(vararg settings: Pair<String, String>): MainActivity {
        val next = started(splash(*settings), "the home screen")
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the lists") { main.wholeLinkArr.isNotEmpty() && main.binding.appBarHome.contentHome.tabLayout.tabCount > 0 }
        return main
    }

    /**
     * getLinkAll fills arr on a single-thread executor, and get() blocks until it has finished, so
     * the array is complete when returned.
     */
    private fun stored() = LinkArray().also { arr ->
        Executors.newSingleThreadExecutor().submit { AppDatabase.getInstance(app)!!.getLinkAll(arr) }.get()
    }

    @Test
    fun firstStartSignsInSavesItsSettingsAndSyncsTheList() {
        // The first start, with no stored key, must go on to MainActivity.
        assertEquals(MainActivity::class.java.name, started(splash(), "the home screen").component!!.className)
        // first-run defaults
        assertTrue(AdPreference.readFirstExecute(app) && AppPreference.readUsePush(app))
        // the issued key, known to the server, and the server's switches
        val key = AppPreference.readUserKey(app)!!
        // The key must be non-empty and appear in the server's users.tsv record.
        assertTrue(key.isNotEmpty() && TestServer.record("users.tsv").contains(key))
        assertTrue(AppPreference.readUseGroup(app) && AppPreference.readEnableReviewPopup(app))
        // the list: stored in the database and cached for the home screen
        assertEquals(7, stored().size)
        assertEquals(7, app.wholeLinkArr.size)
        assertTrue(stored().all { it.strLink.startsWith("https://") })
    }

    @Test
    fun anUnchangedListIsNotFetchedAndAFailedFetchKeepsTheStoredOne() {
        started(splash(), "the first start")
        // The update key saved by the first start must survive the second. The cleared cache
        // staying empty shows that the second start filled nothing in.
        val key = AppPreference.readListUpdateKey(app)
        app.wholeLinkArr.clear()
        started(splash(), "the second start")
        assertEquals(key, AppPreference.readListUpdateKey(app))
        assertTrue(app.wholeLinkArr.isEmpty())
        // A list whose file can't be fetched leaves the database and the cache as they were.
        val third = splash()
        // A ListInitTask is built by hand with a reply that asks for an update from a list_url the
        // server cannot serve.
        val task = third.ListInitTask("{res_code:0, update:1, list_url:'${AppConfig.SERVER_HOST}/app/list/none.zip'}")
        task.execute()
        // execute() runs in the background, so the test polls for FINISHED before checking that
        // the seven stored rows are still there.
        waitFor("the list task") { task.status == android.os.AsyncTask.Status.FINISHED }
        assertEquals(7, stored().size)
        // its own start ends too, so that nothing of it is left running after the test
        started(third, "the third start")
    }

    @Test
    fun aFailedSignInShowsTheExitDialog() {
        // run_notice makes sign-in fail. Its text must come back as the dialog message, and the
        // dialog's positive button closes the app.
        val refused = splashController("run_notice" to "점검 중입니다")
        val notice = dialog()
        assertEquals("점검 중입니다", shadowOf(notice).message)
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the app to close") { refused.get().isFinishing }
        // A splash screen waits on until it is destroyed.
        refused.destroy()
        // With the server stopped, a new splash screen shows network_error and stays open.
        TestServer.stop()
        val offline = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(app.getString(R.string.network_error), shadowOf(dialog()).message)
        assertFalse(offline.isFinishing)
    }

    @Test
    fun belowTheMinimumVersionOnlyTheUpdateIsOfferedAndItInstallsTheServersApk() {
        // min_ver_code 200 with update_type 2 gives the low-version message. The negative-button
        // check passes whether that button is missing or hidden.
        val activity = splash("min_ver_code" to "200", "update_type" to "2")
        val gate = dialog()
        assertEquals(app.getString(R.string.update_message_low), shadowOf(gate).message)
        assertFalse(gate.getButton(DialogInterface.BUTTON_NEGATIVE)?.visibility == View.VISIBLE)
        gate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button starts an ACTION_VIEW with a content URI whose authority is the
        // package name.
        val install = started(activity, "the installer")
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.alnotia.showa", install.data!!.authority)
    }

    @Test
    fun aNewerVersionCanWaitOrOpenTheMarket() {
        // app_ver_code 200 offers an update, and the negative button goes on to the home screen.
        val later = splash("app_ver_code" to "200")
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, started(later, "the home screen").component!!.className)
        // A dialog shown this week for this version does not come again, unless forced: allup 0.
        val update = splash("app_ver_code" to "200", "allup" to "0")
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens the market page for the package and finishes the splash
        // screen.
        assertEquals("market://details?id=com.alnotia.showa", started(update, "the market").dataString)
        assertTrue(update.isFinishing)
    }

    @Test
    fun aRefusedAdPermissionClosesTheApp() {
        val activity = splash()
        started(activity, "the home screen")
        // The result is delivered by hand after the home screen has started. A denial finishes the
        // activity and raises the deny count to 1.
        activity.onRequestPermissionsResult(SplashActivity.REQUEST_NEED_ADS_PERMISSION_CODE,
            arrayOf("android.permission.READ_PHONE_STATE"), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(activity.isFinishing)
        assertEquals(1, AdPreference.readDenyUnityPermissionCount(app))
    }

    @Test
    fun aPendingLinkOpensThePlayer() {
        // PENDING_EXTRA set to LinkPlayActivity.TAG sends the start to the player, with
        // EXTRA_VIEW_TYPE set to PENDING_LINK.
        val intent = Intent(app, SplashActivity::class.java).putExtra(SplashActivity.PENDING_EXTRA, LinkPlayActivity.TAG)
        val next = started(splash(intent = intent), "the player")
        assertEquals(LinkPlayActivity::class.java.name, next.component!!.className)
        assertEquals(LinkPlayActivity.PENDING_LINK, next.getIntExtra(LinkPlayActivity.EXTRA_VIEW_TYPE, 0))
    }

    @Test
    fun theDrawerOpensItsFixedItems() {
        val main = home()
        main.binding.appBarHome.openDrawerCl.performClick()
        // The drawer slides in frame by frame, as drawing moves it.
        waitFor("the drawer") {
            main.binding.drawer.computeScroll()
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 16)
            main.binding.drawer.isDrawerOpen(android.view.Gravity.START)
        }
        val menu = main.binding.navigationView.menu
        // Each item is fired and its started intent read at once, so opened[i] belongs to the i-th
        // id in this list.
        val opened = listOf(R.id.nav_request_song, R.id.nav_share_kakao, R.id.nav_review, R.id.nav_guide).map {
            menu.performIdentifierAction(it, 0)
            shadowOf(main).nextStartedActivity
        }
        assertEquals(RequestSongActivity::class.java.name, opened[0].component!!.className)
        // The share item opens a chooser, and the review item opens the market page.
        assertEquals(Intent.ACTION_CHOOSER, opened[1].action)
        assertEquals("market://details?id=com.alnotia.showa", opened[2].dataString)
        assertEquals(GuideActivity::class.java.name, opened[3].component!!.className)
    }

    @Test
    fun theServersMenuShowsWithItsIconsCountsItsHitsAndOpensItsLinks() {
        val main = home()
        val menu = main.binding.navigationView.menu
        // Items 9001 to 9003 come from the server's menu, and the test waits for 9003 before
        // checking that 9001 has an icon.
        waitFor("the server's menu") { menu.findItem(9003) != null }
        assertTrue(menu.findItem(9001).icon != null)
        // drawer_hits.tsv must gain exactly three non-blank lines.
        waitFor("the hits") { TestServer.record("drawer_hits.tsv").lines().count { it.isNotBlank() } == 3 }
        menu.performIdentifierAction(9001, 0)
        // Tapping 9001 opens its link.
        assertEquals("https://example.com/showa/notice", shadowOf(main).nextStartedActivity.dataString)
        // A failed menu call falls back to the menu saved last time.
        TestServer.stop()
        // Built without an intent while the server is down, the home screen must still show 9002
        // from the saved menu.
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the saved menu") { offline.binding.navigationView.menu.findItem(9002) != null }
    }

    @Test
    fun withoutGroupsTheHomeScreenHasTwoTabs() {
        // group 0 leaves two tabs. Their labels are compared exactly, in order.
        val tabs = home("group" to "0").binding.appBarHome.contentHome.tabLayout
        assertEquals(listOf("인기", "즐겨찾기"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun clientIdsAreFetchedAndNoneMeansASystemCheck() {
        home()
        // The first client id comes from the server and is saved.
        assertEquals("standin-client-a", AppPreference.readClientId1(app))
        // Zeroing the saved time makes the next start fetch the ids again. With both ids empty,
        // the system-check dialog appears, and its exit finishes the home screen.
        AppPreference.writeTimeToSavedClientId(app, 0)
        val stopped = home("client_id1" to "", "client_id2" to "")
        waitFor("the system-check dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit_tv).performClick()
        assertTrue(stopped.isFinishing)
    }

    @Test
    fun backShowsTheReviewPromptWhenDueElseTheExitDialog() {
        val main = home()
        // A last review popup time of 0 makes the review prompt due, so the first back press shows
        // it. Its review button opens the market and sets readReviewClicked.
        AppPreference.writeLastReviewPopupTime(app, 0)
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.review_btn).performClick()
        assertEquals("market://details?id=com.alnotia.showa", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(AppPreference.readReviewClicked(app))
        // With the review clicked, the second back press shows the exit dialog instead, and its
        // exit finishes the screen.
        main.onBackPressed()
        waitFor("the exit dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit_tv).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun playStatesReachTheTabs() {
        val main = home()
        // The popular tab's view must exist before a state is sent, or no tab is there to hear it.
        waitFor("the popular tab") { main.findViewById<View>(R.id.popular_recyclerview) != null }
        // State 1 must turn the bottom bar's play button into the loading icon.
        PlayStateReceiver.send(main, 1)
        waitFor("the loading icon") {
            val play = main.findViewById<View>(R.id.bottom_play_box).findViewById<android.widget.ImageView>(R.id.play_btn)
            shadowOf(play.drawable).createdFromResId == R.drawable.ic_loading_playbar
        }
    }

    @Test
    fun theGuideShowsTheShippedPageAndGoesBack() {
        // Built with no server and no intent, the guide loads GUIDE_URL.
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val page = shadowOf(guide.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(GuideActivity.GUIDE_URL, page)
        // The asset is read by stripping the URL up to android_asset/, so GUIDE_URL must point
        // into the app's assets.
        assertTrue(app.assets.open(page.substringAfter("android_asset/")).reader().readText().contains("이용 안내"))
        guide.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(guide.isFinishing)
    }
}
