/*
 * Walks the song lists through the real screens under Robolectric: each test starts from the
 * splash screen into MainActivity against the test server, opens a home tab or a later screen, and
 * checks rows, taps and hearts. Intents the screens start are taken one by one with started(), and
 * the play list is read back from the app with played(). Most list tests end in checkPlayBox,
 * which creates a PlayService and keeps its controller so the @After step can destroy it. Row
 * lookups go through an explicit measure and layout of the window at 1080 by 1920, since a
 * RecyclerView has view holders only for laid-out rows.
 */
package com.alnotia.showa.view

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnotia.showa.R
import com.alnotia.showa.TestServer
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.databinding.PlayBoxBinding
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.activity.MainActivity
import com.alnotia.showa.view.activity.SearchActivity
import com.alnotia.showa.view.activity.SplashActivity
import com.alnotia.showa.view.adapter.FavoriteListAdapter
import com.alnotia.showa.view.adapter.ItemTouchHelperCallback
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment
import com.alnotia.showa.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/**
 * The lists through their screens as the app opens them (home tabs after the start, the group
 * grid, the search button), then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private val app = RuntimeEnvironment.getApplication() as MyApp
    private lateinit var home: MainActivity
    /**
     * Set by checkPlayBox or by a test that builds the service itself; null when none was built,
     * and then nothing is destroyed.
     */
    private var service: ServiceController<PlayService>? = null

    @Before
    fun startHome() {
        // Drops the database instance before each test, so favourites saved by an earlier test are
        // not read back.
        AppDatabase.getInstance(app)!!.deleteInstance()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        TestServer.start()
        // The splash screen runs from the launcher intent; the MainActivity it starts is then
        // built from the intent it sent.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        home = Robolectric.buildActivity(MainActivity::class.java, started()).setup().get()
        // The tab and row checks index into this full song list, so nothing goes on until it is
        // loaded.
        waitFor("the lists") { home.wholeLinkArr.isNotEmpty() }
    }

    @After
    fun stopPlayer() {
        service?.destroy()
    }

    @Test
    fun popularTabPlaysARowAndFollowsItsHeart() {
        val list = tab(0, R.id.popular_recyclerview)
        val popular = home.supportFragmentManager.fragments.filterIsInstance<PopularFragment>().first()
        assertEquals(home.wholeLinkArr[0].strTitle, list.row(0).findViewById<TextView>(R.id.title_tv).text)
        tapRow(list, 2)
        // The player screen is started at the tapped row's position.
        assertEquals(2, started().getIntExtra(LinkPlayActivity.EXTRA_START_POS, -1))
        // The app's play list becomes the popular list in its shown order.
        assertEquals(popular.popularLinkArr.map { it.nAppLinkId }, played())
        toggleHeart(list, 0)
        checkPlayBox(popular.binding!!.bottomPlayBox)
    }

    @Test
    fun groupTabOpensAGroupToPlayOneOrTheSelectedOnes() {
        val grid = tab(1, R.id.group_recyclerview)
        home.listLoaded() // the tabs are filled again, as after a reload
        tapRow(grid, 0)
        val screen = Robolectric.buildActivity(GroupLinkActivity::class.java, started()).setup()
        val group = screen.get()
        val list = group.binding.groupLinkRecyclerview
        assertEquals("Morning Tunes", group.binding.titleTv.text)
        // Group 0 on the test server holds these three titles in this order.
        assertEquals(listOf("Sunrise Walk", "Coffee Steam", "Bus Stop Blue"), group.detailLinks.map { it.strTitle })
        tapRow(list, 1)
        assertEquals(1, started().getIntExtra(LinkPlayActivity.EXTRA_START_POS, -1))
        toggleHeart(list, 0)

        group.binding.selectAllBtn.performClick()
        assertTrue(group.detailLinks.all { it.bSelected })
        assertEquals(app.getString(R.string.unselect_all), group.binding.selectAllBtn.text)
        group.binding.playSelectBtn.performClick()
        // Playing the selected ones starts at position 0 with all three as the play list, then
        // clears the selection.
        assertEquals(0, started().getIntExtra(LinkPlayActivity.EXTRA_START_POS, -1))
        assertEquals(group.detailLinks.map { it.nAppLinkId }, played())
        assertFalse(group.detailLinks.any { it.bSelected })

        checkPlayBox(group.playBoxBinding)
        group.binding.backBtn.performClick()
        assertTrue(group.isFinishing)
        screen.destroy()
        // Destroying the group screen must unregister its StateReceiver.
        assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is GroupLinkActivity.StateReceiver })
    }

    @Test
    fun thePlayersMarkStaysOffTheGroupsSongs() {
        tapRow(tab(1, R.id.group_recyclerview), 0)
        val group = Robolectric.buildActivity(GroupLinkActivity::class.java, started()).setup().get()
        tapRow(group.binding.groupLinkRecyclerview, 1)
        val player = Robolectric.buildActivity(LinkPlayActivity::class.java, started()).setup().get()
        // The service is created from the start request the player screen sent and given one start
        // command.
        service = Robolectric.buildService(PlayService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // The player marks the current song as selected in its own list, exactly one entry.
        waitFor("the player's mark") { player.playLinkArr.count { it.bSelected } == 1 }
        // The group's songs carry no selection from that mark, so play-selected finds nothing and
        // shows select_play_link.
        group.binding.playSelectBtn.performClick()
        assertEquals(app.getString(R.string.select_play_link), ShadowToast.getTextOfLatestToast())
        assertFalse(group.detailLinks.any { it.bSelected })
    }

    @Test
    fun favouritesTabListsTheSavedOrderPlaysAndDeletes() {
        // The favourites are saved as the third, first and second songs, and the tab must show
        // them in that order.
        val list = tab(2, R.id.favorite_recyclerview, favourites = listOf(2, 0, 1))
        val saved = listOf(2, 0, 1).map { home.wholeLinkArr[it].strTitle }
        assertEquals(saved, (0..2).map { list.row(it).findViewById<TextView>(R.id.title_tv).text })
        tapRow(list, 1)
        assertEquals(1, started().getIntExtra(LinkPlayActivity.EXTRA_START_POS, -1))
        assertEquals(listOf(2, 0, 1).map { home.wholeLinkArr[it].nAppLinkId }, played())
        // Tapping the heart of a favourite removes its row, leaving two.
        list.row(0).findViewById<View>(R.id.favorite_toggle_btn).performClick()
        waitFor("the row to go") { list.adapter!!.itemCount == 2 }
        checkPlayBox(home.supportFragmentManager.fragments.filterIsInstance<FavoriteFragment>().first().binding.bottomPlayBox)
    }

    @Test
    fun searchFindsByTheButtonAndTheKeyboardAndPlays() {
        home.binding.appBarHome.searchBtn.performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, started()).setup().get()
        val query = search.findViewById<EditText>(R.id.search_edit_tv)
        // The query differs in case from "Sunrise Walk" and must still find it.
        query.setText("SUNRISE walk")
        search.findViewById<View>(R.id.search_btn).performClick()
        assertEquals(listOf("Sunrise Walk"), search.searchResultArr.map { it.strTitle })
        query.setText("rainyday")
        // The keyboard's search action must give the same kind of result as the button.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The ids are sorted because the test does not fix the order of the results.
        assertEquals(listOf(106, 107), search.searchResultArr.map { it.nAppLinkId }.sorted())
        assertEquals(View.GONE, search.findViewById<View>(R.id.no_search_tv).visibility)

        val list = search.findViewById<RecyclerView>(R.id.link_recyclerview)
        tapRow(list, 1)
        assertEquals(1, started().getIntExtra(LinkPlayActivity.EXTRA_START_POS, -1))
        assertEquals(search.searchResultArr.map { it.nAppLinkId }, played())
        toggleHeart(list, 0)
        checkPlayBox(PlayBoxBinding.bind(search.findViewById(R.id.bottom_play_box)))
        search.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun addingTheSelectedToFavouritesTakesAtMostFiftyNewOnes() {
        // 51 songs of group 9, one more than the 50 that may be added at once.
        val links = LinkArray().apply { for (id in 1..51) add(LinkVo(nAppLinkId = id, nGroupId = 9, strTitle = "song $id")) }
        GroupLinkActivity.openGroupLinkActivity(home, LinkGroupVo().apply { nId = 9 }, links)
        val group = Robolectric.buildActivity(GroupLinkActivity::class.java, started()).setup().get()
        group.binding.selectAllBtn.performClick()
        group.binding.favoriteSelectBtn.performClick()
        // With none of them a favourite yet, all 51 are new, so the add is refused and the toast
        // names the limit of 50.
        assertEquals(app.getString(R.string.fav_add_excess, 50), ShadowToast.getTextOfLatestToast())

        val list = group.binding.groupLinkRecyclerview
        list.row(0).findViewById<View>(R.id.favorite_toggle_btn).performClick() // one is a favourite already
        waitFor("the first heart") { heart(list.row(0)) == R.drawable.ic_like_on }
        // With one heart already set, 50 new ones remain, exactly the limit, so this add goes
        // through.
        group.binding.favoriteSelectBtn.performClick()
        waitFor("every heart, the selection cleared") {
            // Every song ends as a favourite, the selection is cleared and the button reads
            // select_all again.
            group.detailLinks.all { it.bFav && !it.bSelected } && group.binding.selectAllBtn.text == app.getString(R.string.select_all)
        }
    }

    @Test
    fun aDraggedFavouriteKeepsItsNewPlace() {
        val list = tab(2, R.id.favorite_recyclerview, favourites = listOf(0, 1, 2))
        // The callback is driven directly instead of through a touch drag: onMove moves the first
        // row onto the second and clearView ends the drag.
        val callback = ItemTouchHelperCallback(list.adapter as FavoriteListAdapter)
        val holder = list.findViewHolderForAdapterPosition(0)!!
        callback.onMove(list, holder, list.findViewHolderForAdapterPosition(1)!!)
        callback.clearView(list, holder)
        val moved = listOf(1, 0, 2).map { home.wholeLinkArr[it].nAppLinkId }
        // observeForever gives the LiveData an observer, so its value is loaded and kept current
        // while the wait polls it.
        val stored = home.db.getFavoriteAll().apply { observeForever {} }
        val titles = moved.map { id -> home.wholeLinkArr.first { it.nAppLinkId == id }.strTitle }
        waitFor("the new order, stored and shown") {
            stored.value?.map { it.nAppLinkId } == moved && (0..2).map { list.row(it).findViewById<TextView>(R.id.title_tv).text } == titles
        }
    }

    /** Saves the given songs as favourites in that order, then shows the home tab and its rows. */
    private fun tab(index: Int, id: Int, favourites: List<Int> = emptyList()): RecyclerView {
        val songs = home.wholeLinkArr.toList()
        // The writes run on a separate thread that is joined before the tab is shown, so every
        // favourite is stored first and in the given order.
        thread { favourites.forEach { home.db.setFavorite(songs[it], true) } }.join()
        // false selects the tab without a smooth scroll.
        home.binding.appBarHome.contentHome.viewpager.setCurrentItem(index, false)
        var list: RecyclerView? = null
        waitFor("tab $index's rows") {
            home.window.decorView.let { it.measure(spec(1080), spec(1920)); it.layout(0, 0, 1080, 1920) }
            list = home.findViewById(id)
            (list?.adapter?.itemCount ?: 0) > maxOf(favourites.size - 1, 0)
        }
        return list!!
    }

    private fun spec(size: Int) = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)

    private fun RecyclerView.row(i: Int): View {
        // The whole window is measured and laid out again so the adapter position has a bound view
        // holder; the !! fails if row i does not fit within the 1920-pixel height.
        rootView.let { it.measure(spec(1080), spec(1920)); it.layout(0, 0, 1080, 1920) }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun tapRow(list: RecyclerView, i: Int) = list.row(i).findViewById<View>(R.id.root_ll).performClick()

    /**
     * createdFromResId is the drawable resource the heart image was loaded from, which tells on
     * and off apart.
     */
    private fun heart(row: View) = shadowOf(row.findViewById<ImageView>(R.id.favorite_toggle_btn).drawable).createdFromResId

    /** Taps a row's heart and sees it on, taps again and sees it off. */
    private fun toggleHeart(list: RecyclerView, i: Int) {
        // The first tap must turn the heart on and the second off, so the row has to start as no
        // favourite and ends that way.
        for (on in listOf(R.drawable.ic_like_on, R.drawable.ic_like_off)) {
            list.row(i).findViewById<View>(R.id.favorite_toggle_btn).performClick()
            waitFor("the heart") { heart(list.row(i)) == on }
        }
    }

    private fun started(): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so each call takes the next screen
        // started and none is read twice.
        waitFor("a screen to be started") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    /**
     * getPlayLink fills the given array with the app's current play list; only the ids are
     * compared.
     */
    private fun played(): List<Int> = LinkArray().also { app.getPlayLink(it) }.map { it.nAppLinkId }

    /**
     * A play box guides while nothing plays; with the second song playing it shows it, its next
     * and previous buttons move the player, and a tap on it opens the player screen.
     */
    private fun checkPlayBox(box: PlayBoxBinding) {
        // Before any playback the play button only shows the guide toast.
        box.playBtn.performClick()
        assertEquals(app.getString(R.string.play_guide), ShadowToast.getTextOfLatestToast())
        // The service is only created, not started; the test sets its list and song directly and
        // keeps the controller for stopPlayer.
        val player = Robolectric.buildService(PlayService::class.java).create().also { service = it }.get()
        player.playLinkArr = LinkArray().apply { addAll(home.wholeLinkArr) }
        player.playLinkVo = home.wholeLinkArr[1]
        // State 2 is broadcast so the box takes the service's song.
        PlayStateReceiver.send(app, 2)
        waitFor("the play box") { box.titleTv.text == home.wholeLinkArr[1].strTitle }
        // Earlier start requests are cleared, so nextStartedService below is the one each button
        // sent.
        shadowOf(app).clearStartedServices()
        // With the second song current, at position 1, next asks for position 2 and previous for
        // position 0.
        for ((button, position) in listOf(box.nextBtn to 2, box.prevBtn to 0)) {
            button.performClick()
            assertEquals(position, shadowOf(app).nextStartedService.getIntExtra(PlayService.EXTRA_PLAY_POSITION, -1))
        }
        box.root.performClick()
        // A tap on the box opens the player screen with PLAYBOX_CLICK as its view type.
        assertEquals(LinkPlayActivity.PLAYBOX_CLICK, started().getIntExtra(LinkPlayActivity.EXTRA_VIEW_TYPE, 0))
    }
}
