/*
 * Runs the whole start once, from the launcher to a filled home screen, with the server on its
 * default settings. The test prints the tabs and the first three songs it reached, and checks that
 * it reached three tabs and more than three songs.
 */
package com.alnotia.showa.view.activity

import android.content.Intent
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.alnotia.showa.TestServer
import com.alnotia.showa.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The app's start in its host: the launcher screen signs in to the stand-in server, syncs the
 * list into the database, sets the ads up and opens the home screen with its tabs filled.
 * It prints the screen it reached and what it shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStartsToTheHomeScreenWithTheSyncedSongs() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The device id is set and the server started before the splash screen is built, since
        // setup() runs the start.
        TestServer.start()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        var next: Intent? = null
        // nextStartedActivity hands out each intent once, so next keeps the first one seen.
        waitFor("the home screen to be started") { next = shadowOf(splash.get()).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)

        val main: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val home = main.get()
        val content = home.binding.appBarHome.contentHome
        waitFor("the lists to be loaded") { home.wholeLinkArr.isNotEmpty() && content.tabLayout.tabCount > 0 }
        val tabs = (0 until content.tabLayout.tabCount).map { content.tabLayout.getTabAt(it)!!.text.toString() }
        waitFor("the popular list") { popularRows(home) > 0 }
        // Each line shows a 1-based number, then title, group name and time.
        val rows = home.wholeLinkArr.take(3).mapIndexed { i, it -> "${i + 1}. ${it.strTitle} (${it.strGroupName}, ${it.strTime})" }

        println("Reached ${home.javaClass.simpleName}: tabs $tabs; ${home.wholeLinkArr.size} songs, first rows:")
        rows.forEach { println("  $it") }
        // The default server settings give three tabs. Compare group 0, which gives two.
        assertEquals(3, tabs.size)
        assertTrue(home.wholeLinkArr.size > 3)
    }

    private fun popularRows(home: MainActivity): Int {
        // The view pager is measured and laid out at 1080×1920 on each poll so that its page, with
        // the popular RecyclerView, gets built. Until that view and its adapter exist, the count
        // is 0.
        home.binding.appBarHome.contentHome.viewpager.let { it.measure(1080, 1920); it.layout(0, 0, 1080, 1920) }
        val list = home.findViewById<RecyclerView>(com.alnotia.showa.R.id.popular_recyclerview) ?: return 0
        return list.adapter?.itemCount ?: 0
    }
}
