/*
 * Tests AppDatabase under Robolectric, along with the list and request helpers that depend on it.
 * It covers bulk resets of links, groups and specials read back in their stored orders, favourites
 * observed through LiveData, LinkArray sorting and parcelling, request defaults, the text codecs,
 * the expiry check and the application's play-list cache. Database calls run on a worker through
 * io, and LiveData values are pulled out by next. The db field deletes and reopens the singleton
 * so that each test starts on the current application's database.
 */
package com.alnotia.showa.database

import android.os.Looper
import android.os.Parcel
import androidx.lifecycle.LiveData
import org.robolectric.RuntimeEnvironment
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.arr.LinkSpcArray
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkSpcVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.model.netVo.RetrofitVo
import com.alnotia.showa.preference.AppPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Cast to MyApp because the last test calls its play-link cache, setPlayLink and getPlayLink.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApp
    // The database object outlives a test; each test opens its own application's file.
    private val db = AppDatabase.getInstance(app)!!.run { deleteInstance(); AppDatabase.getInstance(app)!! }

    /** Room refuses the main thread, as the app's callers know: run the block on another one. */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** The next value the LiveData hands its observers on the main looper. */
    private fun <T> next(live: LiveData<T>, before: T? = null): T {
        // Stays null until an emission differs from before. Passing the previous value lets a
        // caller skip what the LiveData still holds and wait for the change that its write causes.
        var value: T? = null
        live.observeForever { if (it != before) value = it }
        // Up to 200 rounds of idling the main looper and then sleeping 10 ms give the background
        // query about two seconds to post a value.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The non-local return leaves next as soon as a value has arrived.
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("LiveData gave no value")
    }

    /**
     * Builds a row in group 1 with its link already in the list file's scheme (text reversed, then
     * Base64-encoded), so the tests can see resetLink store it decoded. The default link differs
     * for each id.
     */
    private fun link(id: Int, title: String, score: Int, link: String = "https://x/$id") =
        LinkVo(nAppLinkId = id, nGroupId = 1, strTitle = title, nScore = score, strLink = encode2(link), strTime = "3:00")

    /** The list file's link scheme, as the server writes it. */
    private fun encode2(text: String) = Base64.getEncoder().encodeToString(text.reversed().toByteArray())

    @Test
    fun resetLinkStoresDecodedLinksAndLowerTitlesReadBackByScore() {
        // Scores are inserted lowest first and the titles mix case, so the order and the lowercase
        // title must come from the database: score 9 (id 2) reads back ahead of score 5 (id 1).
        io { db.resetLink(listOf(link(1, "Low Song", 5, "https://a/1"), link(2, "High SONG", 9, "https://a/2"))) }
        // getLinkAll fills the array it is given rather than returning one.
        val links = LinkArray().also { io { db.getLinkAll(it) } }
        assertEquals(listOf(2, 1), links.map { it.nAppLinkId })
        assertEquals(listOf("https://a/2", "https://a/1"), links.map { it.strLink })
        assertEquals("high song", links[0].strLowerTitle)
        // A reset replaces the whole table.
        io { db.resetLink(listOf(link(3, "Other", 1))) }
        assertEquals(listOf(3), LinkArray().also { io { db.getLinkAll(it) } }.map { it.nAppLinkId })
    }

    @Test
    fun groupsReadBackBySortKeyAndSpecialsByTypeThenRank() {
        // Sort keys c, a and b against ids 1, 2 and 3 make the key order (2, 3, 1) differ from
        // both id order and insertion order.
        val groups = listOf(3 to "b", 1 to "c", 2 to "a").map { (id, key) ->
            LinkGroupVo().apply { nId = id; strName = "g$id"; strSortKey = key }
        }
        io { db.resetGroup(groups) }
        // Type 1 holds ranks 4 (id 3) and 9 (id 2) and type 2 holds id 1, so ordering by type and
        // then by rank gives 3, 2, 1.
        val spc = listOf(Triple(1, 2, 5), Triple(2, 1, 9), Triple(3, 1, 4)).map { (id, type, rank) ->
            LinkSpcVo().apply { nSpcId = id; nSpcType = type; nRank = rank }
        }
        io { db.resetSpc(spc) }
        val readGroups = LinkGroupArray().also { io { db.getGroupAll(it) } }
        assertEquals(listOf(2, 3, 1), readGroups.map { it.nId })
        // getName looks a group up by id, not by position, since position 0 holds id 2.
        assertEquals("g1", readGroups.getName(1))
        assertEquals(listOf(3, 2, 1), LinkSpcArray().also { io { db.getSpcAll(it) } }.map { it.nSpcId })
    }

    @Test
    fun favouritesTurnOnAndOffThroughTheLiveData() {
        // The LiveData is taken before any favourite exists, so its first value is the empty list.
        val live = db.getFavoriteAll()
        assertTrue(next(live).isEmpty())
        val song = link(7, "Song", 1)
        io { db.setFavorite(song, true) }
        // Passing emptyList() as before skips the empty value still held and waits for the
        // insert's emission.
        val on = next(live, emptyList())
        assertEquals(listOf(7), on.map { it.nAppLinkId })
        assertEquals(1, on[0].favorite)
        assertTrue(io { db.isFavorite(7) })
        io { db.setFavorite(song, false) }
        // Passing the list just seen waits for the emission that follows the removal.
        assertTrue(next(live, on).isEmpty())
        assertFalse(io { db.isFavorite(7) })
    }

    @Test
    fun newFavouritesGoLastAndAMovedOrderIsKept() {
        // Favourites set in this order are expected to get nOrd 0, 1, 2.
        io { listOf(1, 2, 3).forEach { db.setFavorite(link(it, "s$it", 0), true) } }
        val live = db.getFavoriteAll()
        val first: List<FavoriteVo> = next(live)
        assertEquals(listOf(0, 1, 2), first.map { it.nOrd })
        // Moving 3 to the top: the fragment writes each favourite's new order.
        io { db.updateOrd(0, 3); db.updateOrd(1, 1); db.updateOrd(2, 2) }
        assertEquals(listOf(3, 1, 2), next(live, first).map { it.nAppLinkId })
    }

    @Test
    fun linkArrayParcelsAndSortsByScoreThenId() {
        // Ids 2 and 1 tie on score 3 and id 5 has score 1, so the expected 1, 2, 5 means higher
        // score first with ties broken by ascending id.
        val arr = LinkArray().apply { add(link(5, "a", 1)); add(link(2, "b", 3)); add(link(1, "c", 3)) }
        arr.sort()
        // renumber gives nNo as 1-based positions after the sort.
        arr.renumber()
        assertEquals(listOf(1, 2, 5), arr.map { it.nAppLinkId })
        assertEquals(listOf(1, 2, 3), arr.map { it.nNo })
        // Setting bFav before parcelling checks that the flag survives the round trip.
        arr[0].bFav = true
        val parcel = Parcel.obtain()
        arr.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)
        assertEquals(arr, LinkArray.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun requestsCarryTheStoredUserKeyEncoded() {
        // Before any sign-in the key is "", which RetrofitVo needs.
        assertEquals("", AppPreference.readUserKey(app))
        AppPreference.writeUserKey(app, "U-1")
        // basicDefault fills the request from stored preferences. user_key and app_key go out
        // encoded with encodeText, so the test decodes them to compare.
        val vo = RetrofitVo().apply { basicDefault(app) }
        assertEquals("U-1", ComEncrypt.decodeText(vo.user_key))
        assertEquals("YOUR_APP_KEY", ComEncrypt.decodeText(vo.app_key))
        assertEquals("100", vo.version)
    }

    @Test
    fun codecAndTimeRules() {
        // Korean and ASCII text round-trip through encodeText and decodeText unchanged.
        assertEquals("가나 ab", ComEncrypt.decodeText(ComEncrypt.encodeText("가나 ab")))
        assertEquals("https://a/1", ComEncrypt.decodeText2(encode2("https://a/1")))
        // Input that is not Base64 makes decodeText return an empty string rather than throw.
        assertEquals("", ComEncrypt.decodeText("%%not base64"))
        val now = ComTime.getCurrentTime()
        // A time 2000 ms back counts as expired against a 1000 ms limit; the current time against
        // 60000 ms does not.
        assertTrue(ComTime.isExpired(app, now - 2000, 1000))
        assertFalse(ComTime.isExpired(app, now, 60_000L))
    }

    @Test
    fun appCachesHandCopiesToEachScreen() {
        val arr = LinkArray().apply { add(link(1, "a", 1)) }
        // Clearing the source after setPlayLink and pre-filling out with id 9 show that the app
        // keeps its own copy and that getPlayLink replaces the target's contents.
        app.setPlayLink(arr)
        arr.clear()
        val out = LinkArray().apply { add(link(9, "old", 1)) }
        app.getPlayLink(out)
        assertEquals(listOf(1), out.map { it.nAppLinkId })
    }
}
