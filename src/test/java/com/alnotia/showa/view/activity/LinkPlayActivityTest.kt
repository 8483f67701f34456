/*
 * Opens LinkPlayActivity the way the song lists do and checks what its buttons, playlist rows,
 * time bar, sleep timer and lyrics panel do to playback and to stored preferences. Every test goes
 * through open, which builds the screen from the intent the caller started and waits for the
 * chosen song to play. After each click, play(label) { ... } waits for the condition in its block.
 * list, app, start, caller, playing and ps come from PlayerHost, and the asserts read their state.
 */
package com.alnotia.showa.view.activity

import android.os.Looper
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.alnotia.showa.R
import com.alnotia.showa.StopTimeMgr
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.service.PlayerHost
import com.google.android.exoplayer2.ui.DefaultTimeBar
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The player screen as the lists open it, its buttons clicked. */
class LinkPlayActivityTest : PlayerHost() {

    /**
     * Passes list and pos to selectPlayOpenLinkPlayActivity with SELECT_PLAY, then builds the
     * screen from the intent that call started on caller, so the call must come first. plays is
     * the nAppLinkId expected to play, by default the chosen row's own. Waiting on playing(plays)
     * before returning means each test starts with playback under way.
     */
    private fun open(pos: Int, plays: Int = list[pos].nAppLinkId): LinkPlayActivity {
        val caller = caller()
        LinkPlayActivity.selectPlayOpenLinkPlayActivity(caller, list, pos, LinkPlayActivity.SELECT_PLAY)
        val screen = Robolectric.buildActivity(LinkPlayActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        play("song $plays") { playing(plays) }
        return screen
    }

    @Test
    fun aChosenRowThatIsNoSongGivesWayToTheNextSong() {
        // The other tests show positions 0, 1 and 2 holding 101, 102 and 103. With the last row's
        // play type set to 99, the screen does not stay on it and ends on 101, the first row, so
        // the step past the end goes back to the start.
        list[2].nPlayType = 99
        assertEquals("Song 101", open(2, 101).binding.titleTv.text.toString())
    }

    @Test
    fun playsTheChosenSongAndItsButtonsPauseResumeSkipAndClose() {
        val screen = open(1)
        val b = screen.binding
        assertEquals("Song 102", b.titleTv.text.toString())
        // The first click pauses: ps.state becomes 2 and playWhenReady goes false. The second
        // click resumes the same song, 102.
        b.playBtn.performClick()
        assertEquals(2, ps.state)
        assertFalse(ps.exoPlayerManager.exoPlayer!!.playWhenReady)
        b.playBtn.performClick()
        play("playing on") { playing(102) }
        // next from 102 gives 103 and prev brings back 102, so rows are stepped in list order.
        b.nextBtn.performClick()
        play("the next song") { playing(103) }
        b.prevBtn.performClick()
        play("the previous song") { playing(102) }
        b.backBtn.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun lyricsShowResizeExpandAndClose() {
        val b = open(0).binding
        b.lyricBtn.performClick()
        play("the lyrics") { b.lyricsLl.visibility == View.VISIBLE }
        assertTrue(b.lyricsTv.text.contains("Sunrise walk"))
        // Five steps up and one down must leave the stored lyrics size step at 4, which the lyrics
        // text shows as 33sp converted through the display metrics.
        repeat(5) { b.zoomInBtn.performClick() }
        b.zoomOutBtn.performClick()
        assertEquals(4, AppPreference.readLyricsTextSize(app))
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 33f, app.resources.displayMetrics), b.lyricsTv.textSize)
        // Expanding hides the control row and drops the sliding panel's height to 0. Pressing the
        // lyrics button again closes the panel.
        b.lyricsExpansBtn.performClick()
        play("the lyrics to fill the screen") { b.controlLl.visibility == View.GONE && b.slidingPanel.panelHeight == 0 }
        b.lyricBtn.performClick()
        play("the lyrics to close") { b.lyricsLl.visibility == View.GONE }
    }

    @Test
    fun playlistRowsPlayFavouriteAndDelete() {
        val screen = open(0)
        // Looks up a child of the row bound at adapter position i. The row must already be laid
        // out, or the !! throws.
        fun row(i: Int, id: Int) = screen.binding.recyclerview.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(id)
        row(2, R.id.root_ll).performClick()
        play("the tapped song") { playing(103) }
        // Favouriting is checked on the screen's own playLinkArr, at the same index as the tapped
        // row.
        row(1, R.id.favorite_toggle_btn).performClick()
        play("the favourite") { screen.playLinkArr[1].bFav }
        // Deleting the song that plays, the last row, plays the one before it.
        row(2, R.id.delete_btn).performClick()
        play("the row before") { playing(102) }
        // Both lists lose the deleted row, leaving 101 and 102.
        assertEquals(listOf(101, 102), ps.playLinkArr!!.map { it.nAppLinkId })
        assertEquals(2, screen.playLinkArr.size)
    }

    @Test
    fun timeBarSeeksThePlayer() {
        // The list is restarted with tone_millis 20000 before opening, so the bar spans about 20
        // s.
        list = start("tone_millis" to "20000")
        val bar = open(0).binding.playProgressBar.findViewById<DefaultTimeBar>(R.id.exo_progress)
        // A down then an up at 90% of the bar's width seeks there: 0.9 × 20000 ms is 18000 ms,
        // above the 15000 checked, which leaves room for rounding.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 0.9f, bar.height / 2f, 0))
        }
        assertTrue(ps.exoPlayerManager.exoPlayer!!.currentPosition > 15_000)
    }

    @Test
    fun sleepTimerPausesAtItsTimeAndStopCancelsIt() {
        val screen = open(0)
        val label = screen.binding.timerTimeTv
        // Each choice opens the timer dialog again through timerBtn, because the button is looked
        // up in stopTimeDialog only after that click.
        fun choose(button: Int) {
            screen.binding.timerBtn.performClick()
            screen.stopTimeDialog!!.findViewById<View>(button).performClick()
        }
        choose(R.id.timer10_btn)
        assertEquals(View.VISIBLE, label.visibility)
        // Stopping clears the reserved stop time to 0, sets StopTimeMgr back to TIMER_STOP and
        // hides the countdown label.
        choose(R.id.timer_stop_btn)
        assertEquals(0L, AppPreference.readReservedStopTime(app))
        assertEquals(StopTimeMgr.TIMER_STOP, StopTimeMgr.timerState)
        assertEquals(View.GONE, label.visibility)

        choose(R.id.timer10_btn)
        // Advancing the clock ten minutes only makes the timer due. Idling the main looper runs
        // it, and playback is then paused.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ps.state)
        assertFalse(ps.exoPlayerManager.exoPlayer!!.playWhenReady)
    }

    @Test
    fun repeatAndShuffleButtonsCycleTheirModesForTheService() {
        val b = open(0).binding
        fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId
        // Clicks move the repeat mode to 1, then 2, then back to 1. After each step, the
        // preference, ps.currentRepeatState and the button's drawable must agree.
        for ((mode, res) in listOf(1 to R.drawable.ic_repeat_one, 2 to R.drawable.ic_repeat_all, 1 to R.drawable.ic_repeat_one)) {
            b.repeatBtn.performClick()
            assertEquals(listOf(mode, mode, res), listOf(AppPreference.readPlayRepeat(app), ps.currentRepeatState, icon(b.repeatBtn)))
        }
        // Shuffle is switched on and then off, with the same three-way check.
        for ((on, res) in listOf(true to R.drawable.ic_shuffle_on, false to R.drawable.ic_shuffle_off)) {
            b.shuffleBtn.performClick()
            assertEquals(listOf(on, on, res), listOf(AppPreference.readPlayRandom(app), ps.currentShuffleState, icon(b.shuffleBtn)))
        }
    }
}
