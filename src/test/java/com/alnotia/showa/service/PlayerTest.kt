/*
 * Drives PlayService through the same start call the app uses, against the list kept by the
 * PlayerHost base, and checks playback, its controls and what it reports to the server. Each test
 * starts a position with start, and startPlaying then hands play a label and a condition on the
 * service; later steps name the next condition the same way. The service under test is read
 * through ps, and several checks compare ps.state with 2 after a pause, a stop or an error.
 */
package com.alnotia.showa.service

import android.app.Notification
import android.content.Intent
import android.media.AudioManager
import android.os.SystemClock
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.view.activity.LinkPlayActivity
import android.view.KeyEvent
import com.alnotia.showa.TestServer
import com.alnotia.showa.broadcast.EarphoneReceiver
import com.alnotia.showa.broadcast.SystemEarphoneReceiver
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.preference.AppPreference
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioTrack

/** PlayService as the play boxes and the player screen start it: PlayService.start with MyApp's list. */
class PlayerTest : PlayerHost() {
    private val caller = caller()

    /**
     * The context and the callback argument of PlayService.start are the same caller; arr defaults
     * to the host's list, so only the empty-list test passes its own.
     */
    private fun start(pos: Int, arr: LinkArray = list) = PlayService.start(caller, PlayService.CMD_PLAY, pos, caller, arr)

    private fun startPlaying(pos: Int) {
        start(pos)
        // The song is looked up by position, so for startPlaying(1) the condition names the
        // nAppLinkId of list[1].
        play("song ${list[pos].nAppLinkId}") { playing(list[pos].nAppLinkId) }
    }

    @Test
    fun playsTheChosenSongsAudioThenMovesOnAtItsEnd() {
        startPlaying(1)
        // ExoPlayer plays the stand-in's second transcoding, its 22 kHz WAV.
        assertEquals(22050, ps.exoPlayerManager.exoPlayer!!.audioFormat!!.sampleRate)
        // The list here holds ids 101 to 103, so from the second entry next is 103 and the one
        // after wraps back to the first, 101.
        play("the next song") { playing(103) }
        play("the list to wrap round") { playing(101) }
    }

    @Test
    fun aSeekWhilePlayingKeepsOneTimeTickASecond() {
        list = start("tone_millis" to "20000")
        startPlaying(0)
        var ticks = 0
        // The listener counts every play-time callback from here on; it is registered under
        // LinkPlayActivity.TAG, as the player screen registers it.
        ps.exoPlayerManager.setOnPlayTimeChangeListener(object : ExoPlayerManager.OnPlayTimeListener {
            override fun onPlayTime(time: Long) { ticks++ }
        }, LinkPlayActivity.TAG)
        ps.exoPlayerManager.exoPlayer!!.seekTo(5000)
        val end = SystemClock.uptimeMillis() + 5000
        play("five seconds") { SystemClock.uptimeMillis() >= end }
        // Five seconds at one tick a second gives 5; the range 4..6 allows one tick either side,
        // while a second ticker started by the seek would give about 10.
        assertTrue("$ticks ticks", ticks in 4..6)
    }

    @Test
    fun notificationButtonsPauseResumeSkipAndClose() {
        startPlaying(0)
        val notification = shadowOf(ps).lastForegroundNotification
        assertEquals("Song 101", notification.extras.getString(Notification.EXTRA_TITLE))
        // The destructuring takes the first four actions in order, so the notification must list
        // previous, play/pause, next and close in that order.
        val (prev, playPause, next, close) = notification.actions.map { it.actionIntent }
        playPause.send()
        // A pause keeps the player with playWhenReady off, unlike the focus loss below, which
        // clears exoPlayer.
        play("the pause") { ps.state == 2 && !ps.exoPlayerManager.exoPlayer!!.playWhenReady }
        playPause.send()
        play("playing on") { playing(101) }
        next.send()
        play("the next song") { playing(102) }
        prev.send()
        play("the previous song") { playing(101) }
        close.send()
        play("the service to close") { PlayService.instance == null }
    }

    @Test
    fun headsetAndMediaButtonsPauseAndResume() {
        startPlaying(0)
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, SystemEarphoneReceiver::class.java)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
        play("the pause") { ps.state == 2 }
        // What the media session sends for a media key (Robolectric's sessions do not route keys).
        EarphoneReceiver.sendTouchReceiver(app)
        play("playing on") { playing(101) }
    }

    @Test
    fun audioFocusLossStopsAndItsReturnPlaysOn() {
        startPlaying(0)
        val focus = shadowOf(app.getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        // Both asserts run right after the callback, with no waiting, so the loss must stop and
        // release the player at once.
        assertEquals(2, ps.state)
        assertNull(ps.exoPlayerManager.exoPlayer)
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        play("playing again") { playing(101) }
    }

    @Test
    fun aMinuteOfPlaySendsTheLiveHit() {
        list = start("tone_millis" to "61000")
        AppPreference.writeHitSend(app, true)
        startPlaying(0)
        val since = SystemClock.uptimeMillis()
        play("the live hit", 70, 100) { TestServer.record("app_hits.properties").contains("101/3=1") }
        // The hit must not come early: at least 60 000 ms of uptime pass before it is recorded,
        // with a tone of 61 000 ms.
        assertTrue(SystemClock.uptimeMillis() - since >= 60_000)
    }

    @Test
    fun rejectedClientIdsAreReportedAndFetchedAgain() {
        AppPreference.writeClientId1(app, "gone-a")
        AppPreference.writeClientId2(app, "gone-b")
        startPlaying(0)
        // Starting playback replaces the stored first client id with the one the test server hands
        // out and reports both rejected ids to it.
        assertEquals("standin-client-a", AppPreference.readClientId1(app))
        assertTrue(TestServer.record("sc_client_hits.tsv").let { it.contains("gone-a") && it.contains("gone-b") })
    }

    @Test
    fun aPlayerErrorEndsTheLoadingSoNextIsTaken() {
        // While this is on, the shadowed AudioTrack throws on play, so the first song fails.
        ShadowAudioTrack.enableIllegalStateOnPlay(true)
        start(0)
        // instance is read with ?. because it is null whenever no service exists at the moment the
        // condition is checked.
        play("the error to end the loading") { PlayService.instance?.state == 2 }
        // Turned off before the next song, so that one can play.
        ShadowAudioTrack.enableIllegalStateOnPlay(false)
        ps.onBtnNext()
        play("the next song") { playing(102) }
    }

    @Test
    fun anEmptyListClosesTheService() {
        start(0, LinkArray())
        // An empty queue of pending starts means the start intent was taken; the service must then
        // be gone.
        play("the start to be taken") { shadowOf(app).peekNextStartedService() == null }
        assertNull(PlayService.instance)
    }

    @Test
    fun repeatOneReplaysTheSongAndShufflePicksAnother() {
        AppPreference.writePlayRepeat(app, 1)
        startPlaying(0)
        var ended = false
        // ended latches once the state leaves 3, so the first play of 101 cannot meet the
        // condition; it holds only after the song ended and 101 plays again.
        play("the song again") { ended = ended || ps.state != 3; ended && playing(101) }
        // Repeat state 2 with shuffle on must lead to a song other than 101 once the current one
        // ends.
        ps.currentRepeatState = 2
        ps.currentShuffleState = true
        play("another song") { ps.state == 1 }
        assertNotEquals(101, ps.playLinkVo!!.nAppLinkId)
    }
}
