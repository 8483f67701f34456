package com.alnotia.showa.service

import android.app.Activity
import android.app.Service
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.alnotia.showa.TestServer
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.preference.AppPreference
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.nio.ByteBuffer
import java.time.Duration

/**
 * What a device gives the player and Robolectric does not: Retrofit answering on the main thread,
 * where ExoPlayer must be used (TestServer.start); one clock for the app's ComTime and its handlers
 * (@Config instrumentedPackages); time passing, by which ExoPlayer's thread works ([play]); started
 * services run; an audio device that plays in time ([PacedAudioTrack]).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class], instrumentedPackages = ["com.alnotia.showa"])
abstract class PlayerHost {
    val app get() = RuntimeEnvironment.getApplication() as MyApp
    private val services = HashMap<Class<*>, ServiceController<out Service>>()
    var list = start()
    val ps get() = PlayService.instance!!

    /** The stand-in server with its client ids stored, as the home screen stores them; songs 101-103 as the lists give them. */
    fun start(vararg settings: Pair<String, String>): LinkArray {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        TestServer.start(*settings)
        // What the test before left belongs to an application that is gone.
        PlayService.instance?.exoPlayerManager?.release()
        PlayService.instance = null
        AppDatabase.getInstance(app)?.deleteInstance()
        AppPreference.writeClientId1(app, "standin-client-a")
        AppPreference.writeClientId2(app, "standin-client-b")
        return LinkArray().apply {
            listOf(101 to "sunrise-walk", 102 to "coffee-steam", 103 to "bus-stop-blue").forEach { (id, slug) ->
                add(LinkVo(nAppLinkId = id, strTitle = "Song $id", strLink = "https://soundcloud.com/standin-artist/$slug", lyricsId = id + 5000))
            }
        }
    }

    /** A screen that hands a list on, as the lists screens do. */
    fun caller(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun playing(id: Int) = PlayService.instance?.let { it.state == 3 && it.playLinkVo?.nAppLinkId == id } == true

    /** Lets time pass until the condition holds; hands each startService to its service (made on the first). */
    fun play(what: String, seconds: Int = 60, stepMs: Long = 20, condition: () -> Boolean) {
        val end = SystemClock.uptimeMillis() + seconds * 1000L
        while (!condition()) {
            if (SystemClock.uptimeMillis() > end) throw AssertionError("no $what after $seconds s")
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                val type = Class.forName(intent.component!!.className) as Class<Service>
                services.getOrPut(type) { Robolectric.buildService(type, intent).create() }.withIntent(intent).startCommand(0, 1)
            }
            services.values.removeIf { c -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(2)
        }
    }
}

/**
 * An audio device: it plays what it holds at its sample rate while playing, by the clock, and takes
 * no more than its buffer holds. Robolectric's counts all it is given as played at once, so a song
 * would end as soon as it was decoded.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var playedMs = 0L
    private var at = 0L

    private fun received() = super.getPlaybackHeadPosition().toLong()

    private fun room(size: Int) = minOf(size.toLong(), maxOf(0L,
        (native_get_buffer_size_frames() - received() + getPlaybackHeadPosition()) * track.format.frameSizeInBytes)).toInt()

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) playedMs = minOf(playedMs + now - at, received() * 1000 / track.sampleRate)
        at = now
        return (playedMs * track.sampleRate / 1000).toInt()
    }

    @Implementation
    override fun play() = getPlaybackHeadPosition().let { super.play() }

    @Implementation
    override fun flush() = super.flush().also { playedMs = 0 }

    @Implementation
    override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_native_bytes(data, position, room(size), format, blocking)
}
