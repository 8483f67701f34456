/*
 * Exercises the song-request screens end to end under Robolectric against the test server started
 * in setUp. Screens are opened through their own open functions from a plain host activity, and
 * next builds whichever activity that caller started. Inquiries reach the server either through
 * the form, with pick walking the image picker's screens and send filling and confirming it, or
 * directly through inquiry, which posts one with RetrofitClient and then edits the stored
 * properties file. Assertions read that file back through stored, or check the rows and views of
 * the history, detail and photo screens.
 */
package com.alnotia.showa.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alnotia.showa.Answer
import com.alnotia.showa.R
import com.alnotia.showa.TestServer
import com.alnotia.showa.common.ComFile
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.view.activity.PhotoViewPagerActivity
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.activity.RequestSongActivity
import com.alnotia.showa.view.dialog.SuccessInquiryDialog
import com.alnotia.showa.view.fragment.RequestInquiryListFragment
import com.alnotia.showa.view.fragment.RequestSongFragment
import com.alnotia.showa.waitFor
import com.google.android.material.tabs.TabLayout
import com.gun0912.tedonactivityresult.ProxyActivity
import com.gun0912.tedpermission.TedPermissionActivity
import gun0912.tedimagepicker.TedImagePickerActivity
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import java.io.File
import java.util.Properties
import kotlin.random.Random

/** Song requests: the form and its picker, the send, the history, an inquiry's detail and its photos. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so aFailedSendKeepsTheForm can stop the server in the middle of a test.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // Android creates the providers of the picker's libraries at the app's start (toasts, permissions).
        listOf("tedimagepicker.provider", "tedpermissionprovider").forEach { app.contentResolver.acquireContentProviderClient("com.alnotia.showa.$it")!!.close() }
        server = TestServer.start()
    }

    /**
     * A plain activity used only as the context that starts the screen under test.
     */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Builds and sets up the given class from the next intent that from started, taking that
     * intent off the queue.
     */
    private fun <T : Activity> next(cls: Class<T>, from: Activity): T = Robolectric.buildActivity(cls, shadowOf(from).nextStartedActivity).setup().get()

    private fun openScreen() = host().let { RequestSongActivity.openRequestSongActivity(it); next(RequestSongActivity::class.java, it) }

    private fun openDetail(idx: Int) = host().let { RequestInquiryDetailActivity.openRequestInquiryDetailActivity(it, idx); next(RequestInquiryDetailActivity::class.java, it) }
        .also { d -> waitFor("the inquiry") { d.text(R.id.title_tv).isNotEmpty() } }

    private fun RequestSongActivity.form() = supportFragmentManager.fragments.filterIsInstance<RequestSongFragment>().single()

    /**
     * Null until the history tab's fragment exists and has its binding.
     */
    private fun RequestSongActivity.history(): RecyclerView? =
        supportFragmentManager.fragments.filterIsInstance<RequestInquiryListFragment>().firstOrNull()?.binding?.recyclerView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.text(id: Int) = window.decorView.text(id)
    private fun Activity.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility }

    /** An image of the gallery, as the picker hands it on: a content URI. */
    private fun gallery(n: Int, bitmap: Bitmap): Uri {
        // The bitmap is saved as a PNG at quality 100 in the cache, one file per n.
        val file = File(app.cacheDir, "g$n.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The content resolver's shadow serves that file for the URI, so reading the URI returns
        // the file's bytes.
        return Uri.parse("content://media/external/images/media/$n").also { shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    /** Taps the attach tile, grants the permission, and goes through TedImagePicker's screens to the picked images. */
    private fun pick(act: RequestSongActivity, vararg images: Uri) {
        // Adapter position 0 of the form's image list is the attach tile.
        act.form().binding!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val asked = shadowOf(act).lastRequestedPermission
        // Only READ_MEDIA_IMAGES is asked for.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The grant is set on the application and the result handed to the activity, which goes on
        // into the permission library's screen.
        act.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val proxy = next(ProxyActivity::class.java, act)
        // The proxy starts the picker for a result; the assert checks that it is TedImagePicker's
        // activity.
        val picker = shadowOf(proxy).nextStartedActivityForResult.intent
        assertEquals(TedImagePickerActivity::class.java.name, picker.component!!.className)
        // What the picker's done button returns.
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("EXTRA_SELECTED_URI_LIST", arrayListOf(*images)))
        // The form must end up with one entry per picked URI.
        waitFor("the picked images") { act.form().galleryImageArr.size == images.size }
    }

    /** Fills the form and confirms the send. */
    private fun send(act: RequestSongActivity, title: String, contents: String) {
        with(act.form().binding!!) {
            titleEditTv.editTv.setText(title)
            inquireContentsEditTv.editTv.setText(contents)
            doInquireBtn.performClick()
        }
        // The send asks for confirmation first; ok on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
    }

    private fun stored(idx: Int) = File(TestServer.state, "qna/$idx/qna.properties")

    /** An inquiry sent beforehand through the network layer, then edited on the server as its staff would. */
    private fun inquiry(title: String, images: Int, vararg edits: Pair<String, String>): Int {
        // One part per image, each the same PNG under the field photo_url[]; with images 0 the
        // range 1..0 is empty and no part is sent.
        val parts = (1..images).map { MultipartBody.Part.createFormData("photo_url[]", "i$it.png", File("stubs/server/data/icons/song_101.png").asRequestBody("image/*".toMediaTypeOrNull())) }
        // res_code must be 0 for the inquiry to count as stored.
        assertEquals(0, Answer<ResCodeVo>().also { RetrofitClient.sendQnA(app, "MUS", title, "내용 $title", parts, it) }.await().body()!!.res_code)
        // The index is the number of folders under qna after the send, so the first inquiry of a
        // test gets index 1.
        val idx = File(TestServer.state, "qna").list()!!.size
        // Each edit overwrites or adds a key of the stored properties, such as reply or img1 in
        // the tests below.
        val p = Properties().apply { stored(idx).reader().use { load(it) }; edits.forEach { setProperty(it.first, it.second) } }
        stored(idx).writer().use { p.store(it, null) }
        return idx
    }

    @Test
    fun screenHasTheRequestAndHistoryTabsAndBackCloses() {
        val act = openScreen()
        val tabs = act.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(act.getString(R.string.request_song_text), act.getString(R.string.request_history_text)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // single() fails unless exactly one request form fragment exists.
        act.form()
        act.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun requestWithAnImageIsSentAndOkShowsTheHistory() {
        val act = openScreen()
        // A 64 by 48 red image, small enough to be sent.
        pick(act, gallery(1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }))
        send(act, "신청곡", "이 노래 들려주세요")
        waitFor("the success dialog") { ShadowDialog.getLatestDialog() is SuccessInquiryDialog }
        val sent = stored(1).readLines()
        // The picked PNG is stored on the server as img1.jpg, with the title, the contents and the
        // board MUS.
        assertTrue(sent.containsAll(listOf("title=신청곡", "contents=이 노래 들려주세요", "bd_name=MUS", "img1=img1.jpg")))
        // The form is emptied, and so is the folder of resized copies.
        assertEquals("", act.form().binding!!.titleEditTv.editTv.text.toString())
        assertTrue(act.form().galleryImageArr.isEmpty() && ComFile.getGalleryFileDir(app).list()!!.isEmpty())

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        // ok on the success dialog turns the pager to the history page, index 1.
        assertEquals(1, act.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        waitFor("the history") { act.history()?.adapter?.itemCount == 1 }
    }

    @Test
    fun cancelOnTheSuccessDialogClosesTheScreen() {
        val act = openScreen()
        send(act, "제목", "내용")
        waitFor("the success dialog") { ShadowDialog.getLatestDialog() is SuccessInquiryDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_btn).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun historyShowsEachInquiryWithItsAnswerStateAndOpensItsDetail() {
        inquiry("첫 문의", 0, "reply" to "1")
        inquiry("둘째 문의", 0, "reply" to "2")
        inquiry("셋째 문의", 0)
        val act = openScreen()
        act.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the history") { act.history()?.childCount == 3 }
        val rows = (0 until 3).map { act.history()!!.getChildAt(it) }
        // Newest first; reply 1 shows "답변 완료", reply 2 shows "기타" and no reply shows "미답변".
        assertEquals(listOf("셋째 문의" to "미답변", "둘째 문의" to "기타", "첫 문의" to "답변 완료"),
            rows.map { it.text(R.id.title_tv) to it.text(R.id.answer_state_tv) })
        rows[2].performClick()
        // The oldest row, shown last, opens its detail with index 1.
        assertEquals(1, shadowOf(act).nextStartedActivity.getIntExtra(RequestInquiryDetailActivity.EXTRA_QNA_IDX, 0))
        // A reply without a list (here the server refuses every call) leaves no rows.
        TestServer.start("app_key" to "another")
        act.getQnAList()
        waitFor("the empty history") { act.history()!!.adapter?.itemCount == 0 }
    }

    @Test
    fun afterARecreationTheRefreshReachesTheShownHistory() {
        inquiry("첫 문의", 0)
        val screen = host().let { RequestSongActivity.openRequestSongActivity(it); Robolectric.buildActivity(RequestSongActivity::class.java, shadowOf(it).nextStartedActivity).setup() }
        screen.get().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        waitFor("the history") { screen.get().history()?.adapter?.itemCount == 1 }
        // recreate replaces the activity and its fragments; act is the new instance.
        val act = screen.recreate().get()
        waitFor("the restored history") { act.history()?.adapter?.itemCount == 1 }
        inquiry("둘째 문의", 0)
        // A refresh on the new activity must reach the history fragment shown after the
        // recreation, now with two rows.
        act.getQnAList()
        waitFor("the refreshed history") { act.history()?.adapter?.itemCount == 2 }
    }

    @Test
    fun detailShowsQuestionAnswerStateAndImages() {
        // Two images fill the first two slots and leave the third hidden.
        val d = openDetail(inquiry("문의", 2, "reply" to "1", "reply_contents" to "곧 추가할게요"))
        assertEquals(listOf("내용 문의", "곧 추가할게요", "답변 완료"),
            listOf(R.id.question_contents_tv, R.id.answer_contents_tv, R.id.answer_state_tv).map { d.text(it) })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), d.shown(R.id.image1_iv, R.id.image2_iv, R.id.image3_iv))
    }

    @Test
    fun photoViewerSwipesStepsCountsAndHidesItsControls() {
        val d = openDetail(inquiry("문의", 3))
        // The second of three images is tapped, so the viewer opens on page 2 of 3.
        d.findViewById<View>(R.id.image2_iv).performClick()
        val v = next(PhotoViewPagerActivity::class.java, d)
        val pager = v.findViewById<ViewPager2>(R.id.view_pager)
        val label = { v.text(R.id.page_num_tv) }
        assertEquals("2/3", label())
        v.findViewById<View>(R.id.next_btn).performClick()
        waitFor("page 3") { label() == "3/3" }
        // On the last page next is hidden and previous shown.
        assertEquals(listOf(View.VISIBLE, View.GONE), v.shown(R.id.previous_btn, R.id.next_btn))
        v.findViewById<View>(R.id.previous_btn).performClick()
        waitFor("page 2") { label() == "2/3" }
        // A fake drag of 80 % of the width to the left moves forward one page.
        pager.beginFakeDrag(); pager.fakeDragBy(-pager.width * 0.8f); pager.endFakeDrag()
        waitFor("the swipe to page 3") { label() == "3/3" }
        // ViewPager2's first child is its inner RecyclerView, which holds the page views.
        val photo = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(2)!!.itemView
        photo.performClick()
        // One tap on the photo hides the controls; the page number goes INVISIBLE, so it keeps its
        // space.
        assertEquals(listOf(View.GONE, View.GONE, View.INVISIBLE), v.shown(R.id.previous_btn, R.id.next_btn, R.id.page_num_tv))
        photo.performClick()
        // A second tap brings them back, except next, which stays hidden on the last page.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), v.shown(R.id.previous_btn, R.id.next_btn, R.id.page_num_tv))
        v.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(v.isFinishing)
    }

    @Test
    fun photoViewerStartsAtTheTappedImageWhenAnEarlierSlotIsEmpty() {
        // The first image slot is emptied and the two files moved to slots two and three.
        val d = openDetail(inquiry("문의", 2, "img1" to "", "img2" to "img1.png", "img3" to "img2.png"))
        d.findViewById<View>(R.id.image2_iv).performClick()
        val v = next(PhotoViewPagerActivity::class.java, d)
        // The viewer counts only filled slots, so the tapped second slot is photo 1 of 2.
        assertEquals("1/2", v.text(R.id.page_num_tv))
    }

    @Test
    fun titleAndContentsMustBeFilled() {
        val act = openScreen()
        send(act, "", "내용")
        // An empty title is reported before the contents are checked.
        assertEquals(act.getString(R.string.check_the_title_msg), ShadowToast.getTextOfLatestToast())
        send(act, "제목", "")
        assertEquals(act.getString(R.string.check_the_contents_msg), ShadowToast.getTextOfLatestToast())
        // Neither attempt leaves an inquiry on the server.
        assertFalse(File(TestServer.state, "qna/1").exists())
    }

    @Test
    fun tooLargeAnImageIsNotSent() {
        // Over 4 MB as a 1920-pixel JPEG: 2x2 cells of 8 colours, with black and white ones mixed per pixel.
        val cells = Random(2).let { r -> IntArray(960 * 960) { r.nextInt(8) } }
        val r = Random(1)
        // Pixel it lies in row it / 1920 and column it % 1920, and it / 3840 is that row halved,
        // which gives 2 by 2 cells: for it = 19301, row 10 and column 101 fall in cell 5 * 960 +
        // 50 = 4850. Codes 0 and 7 are swapped at random per pixel.
        val px = IntArray(1920 * 1920) { var c = cells[it / 3840 * 960 + it % 1920 / 2]; if ((c == 0 || c == 7) && r.nextBoolean()) c = 7 - c
            // Bit 0 of the code sets red, bit 1 green and bit 2 blue, each fully on or off.
            Color.rgb((c and 1) * 255, (c shr 1 and 1) * 255, (c shr 2 and 1) * 255) }
        val act = openScreen()
        pick(act, gallery(2, Bitmap.createBitmap(px, 1920, 1920, Bitmap.Config.ARGB_8888)))
        send(act, "제목", "내용")
        // The size check stops the send with image_size_exceeded, the wait dialog is closed and
        // nothing reaches the server.
        assertEquals(act.getString(R.string.image_size_exceeded), ShadowToast.getTextOfLatestToast())
        assertFalse(act.waitDialog.dialog.isShowing)
        assertFalse(File(TestServer.state, "qna/1").exists())
    }

    @Test
    fun aFailedSendKeepsTheForm() {
        val act = openScreen()
        // With the server stopped, the send fails.
        server.stop()
        send(act, "제목", "내용")
        waitFor("the failure") { ShadowToast.getTextOfLatestToast() == act.getString(R.string.error_toast) }
        assertFalse(act.waitDialog.dialog.isShowing)
        // The typed title is still in the form after the failure.
        assertEquals("제목", act.form().binding!!.titleEditTv.editTv.text.toString())
    }
}
