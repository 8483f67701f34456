/*
 * Calls each RetrofitClient endpoint against TestServer and checks both the parsed answers and the
 * files the server records. Every call passes an Answer as its callback and blocks on await for
 * the Response. signIn runs appRun and stores the issued key, so the calls after it carry that
 * key. startServer runs before each test, so every test begins with a device id and a fresh
 * server.
 */
package com.alnotia.showa.retrofit

import android.provider.Settings
import com.alnotia.showa.Answer
import com.alnotia.showa.TestServer
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComFile
import com.alnotia.showa.model.dataVo.MenuVo
import com.alnotia.showa.model.netVo.LoginVo
import com.alnotia.showa.model.netVo.NetResLyrics
import com.alnotia.showa.model.netVo.QnADetailVo
import com.alnotia.showa.model.netVo.ResCodeVo
import com.alnotia.showa.preference.AppPreference
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        // A device has an id; Robolectric's has none until it is set.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        TestServer.start()
    }

    private fun signIn(): String {
        // appRun is the sign-in call. A res_code of 0 marks success.
        val login = Answer<LoginVo>().also { RetrofitClient.appRun(context, it) }.await().body()!!
        assertEquals(0, login.res_code)
        // The key arrives encoded and is stored decoded, the form that requests read it back in.
        val key = ComEncrypt.decodeText(login.user_key)
        AppPreference.writeUserKey(context, key)
        return key
    }

    @Test
    fun signInIssuesAKeyThatTheNextCallsCarry() {
        val key = signIn()
        assertTrue(key.isNotEmpty())
        // Known again at the next sign-in, and by the heartbeat.
        assertEquals(key, signIn())
        // The heartbeat answers res_code 0, and the server's heartbeat file then holds the
        // signed-in key.
        assertEquals(0, Answer<ResCodeVo>().also { RetrofitClient.sendHearBeat(context, it) }.await().body()!!.res_code)
        assertTrue(TestServer.record("heartbeats.tsv").contains(key))
    }

    @Test
    fun listZipGivesTheSongsAndAnUnchangedKeyGivesNoUpdate() {
        signIn()
        // Asked with no earlier ukey, the server answers update 1 along with a list_url.
        val list = Answer<JsonObject>().also { RetrofitClient.getLinkList(context, "", it) }.await().body()!!
        assertEquals(1, list["update"].asInt)
        val local = ComFile.getTempFilePath(context, "rlist")
        assertTrue(ComFile.httpDownloadFile(list["list_url"].asString, local))
        // The download is a zip whose content, read as one string, is JSON holding list and ukey.
        val json = JSONObject(ComFile.unZipToString(local))
        val songs = json.getJSONArray("list")
        assertTrue(songs.length() > 3)
        // Song links come in the list file's scheme and are read with decodeText2.
        assertTrue(ComEncrypt.decodeText2(songs.getJSONObject(0).getString("link")).startsWith("https://"))
        // Passing the list's own ukey back yields update 0, meaning no new list.
        val again = Answer<JsonObject>().also { RetrofitClient.getLinkList(context, json.getString("ukey"), it) }.await().body()!!
        assertEquals(0, again["update"].asInt)
        // A download from a URL with an extra character returns false rather than throwing.
        assertTrue(!ComFile.httpDownloadFile(list["list_url"].asString + "x", local))
    }

    @Test
    fun drawerMenuAndItsHits() {
        signIn()
        val menu: List<MenuVo> = Answer<List<MenuVo>>().also { RetrofitClient.getMenuList(context, it) }.await().body()!!
        assertTrue(menu.isNotEmpty())
        // icon_url is encoded. A PNG file's bytes 1 to 3 read PNG, which confirms an image came
        // back.
        val icon = URL(ComEncrypt.decodeText(menu[0].icon_url)).openStream().use { it.readBytes() }
        assertEquals("PNG", String(icon, 1, 3))
        Answer<JsonObject>().also { RetrofitClient.sendDrawerHit(context, menu[0].seq, it) }.await()
        // A drawer hit is recorded under the menu item's seq.
        assertTrue(TestServer.record("drawer_hits.tsv").contains("${menu[0].seq}"))
        Answer<JsonObject>().also { RetrofitClient.sendHit1(context, "101", "1", it) }.await()
        // The hit is recorded as 101/1=1, the first argument, then the second, then a count.
        assertTrue(TestServer.record("app_hits.properties").contains("101/1=1"))
    }

    @Test
    fun clientIdsLetTheSongResolveToItsAudio() {
        signIn()
        // The client ids arrive as encoded JSON in data, and client_id1 is the one used.
        val data = Answer<JsonObject>().also { RetrofitClient.getClientId(context, it) }.await().body()!!["data"].asString
        val clientId = JSONObject(ComEncrypt.decodeText(data)).getString("client_id1")
        val link = "https://soundcloud.com/standin-artist/sunrise-walk"
        // A wrong client id gets HTTP 401 rather than song info.
        assertEquals(401, Answer<JsonObject>().also { RetrofitClient.getSongInfo(link, "wrong", it) }.await().code())
        val info = Answer<JsonObject>().also { RetrofitClient.getSongInfo(link, clientId, it) }.await().body()!!
        // The second transcoding's url points at BASIC_URL. Its path without the query goes to
        // getStreamingUrl along with the secret token and the client id.
        val url = info["media"].asJsonObject["transcodings"].asJsonArray[1].asJsonObject["url"].asString
        assertTrue(url.startsWith(RetrofitClient.BASIC_URL))
        val path = url.removePrefix(RetrofitClient.BASIC_URL).substringBefore("?")
        val stream = Answer<JsonObject>().also {
            RetrofitClient.getStreamingUrl(path, info["secret_token"].asString, clientId, it)
        }.await().body()!!
        val audio = URL(stream["url"].asString).openStream().use { it.readBytes() }
        // A RIFF header marks audio in WAV form.
        assertEquals("RIFF", String(audio, 0, 4))
        // The client id is sent encoded, and the server records it decoded.
        Answer<JsonObject>().also { RetrofitClient.hitClientId(context, ComEncrypt.encodeText(clientId), it) }.await()
        assertTrue(TestServer.record("sc_client_hits.tsv").contains(clientId))
    }

    @Test
    fun lyricsByTheirEncodedId() {
        signIn()
        // Lyrics are asked for by their id encoded with encodeText.
        val lyrics = Answer<NetResLyrics>().also { RetrofitClient.getLyrics(context, ComEncrypt.encodeText("5101"), it) }.await().body()!!
        assertTrue(lyrics.lyrics1.contains("Sunrise walk"))
    }

    @Test
    fun anInquiryWithAnImageIsListedAndDetailed() {
        signIn()
        // Copies a PNG from the server's data folder into the cache to attach it.
        val image = File(context.cacheDir, "a.png").apply { writeBytes(File("stubs/server/data/icons/song_101.png").readBytes()) }
        // The part goes under the form field photo_url[], with an image media type.
        val part = MultipartBody.Part.createFormData("photo_url[]", image.name, image.readBytes().toRequestBody("image/*".toMediaTypeOrNull()))
        val sent = Answer<ResCodeVo>().also { RetrofitClient.sendQnA(context, "MUS", "제목", "내용", listOf(part), it) }.await().body()!!
        assertEquals(0, sent.res_code)
        val list = Answer<JsonObject>().also { RetrofitClient.getQnAList(context, it) }.await().body()!!
        // The answer nests the rows in list.list, and the first row must be the inquiry just sent.
        val row = list["list"].asJsonObject["list"].asJsonArray[0].asJsonObject
        assertEquals("제목", row["title"].asString)
        val detail = Answer<QnADetailVo>().also { RetrofitClient.getQnADetail(context, row["qna_idx"].asInt, it) }.await().body()!!
        assertEquals("내용", detail.contents)
        // The detail's original image URL serves back PNG bytes, so the attachment was stored.
        assertEquals("PNG", String(URL(detail.img_url1_orgin).openStream().use { it.readBytes() }, 1, 3))
    }
}
