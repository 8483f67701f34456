/*
 * Wraps one ExoPlayer instance that plays a single progressive media URL at a time and reports to
 * screens through listener interfaces. play builds the player on first use; while playback is
 * running, a second call stops it and returns, so play acts as a toggle. When the player reaches
 * READY with playWhenReady set, eventListener starts a main-looper Handler chain in which message
 * 0 calls startTime, which reports the position in seconds and reposts itself after 1000 ms.
 * Pausing, reaching the end, or release removes the pending message and ends the chain. release
 * keeps the last position and drops the player, so the next play builds a new one.
 */
package com.alnotia.showa.lib

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.alnotia.showa.model.arr.TranscodingArr
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

class ExoPlayerManager(public var context: Context) {

    /**
     * Each listener field is a single slot, so setting a listener replaces the previous one.
     */
    private var durationListener: OnPlayDurationListener? = null
    private var positionListener: OnPlayPositionChangeListener? = null

    /**
     * There is one slot per screen tag, so several screens can receive the same time ticks at
     * once.
     */
    private var popularTimeListener: OnPlayTimeListener? = null
    private var favoriteTimeListener: OnPlayTimeListener? = null
    private var groupLinkTimeListener: OnPlayTimeListener? = null
    private var linkPlayTimeListener: OnPlayTimeListener? = null

    private var resultListener: OnPlayResultListener? = null
    var exoPlayer: SimpleExoPlayer? = null
    /**
     * Mirrors the player's playWhenReady as last set here and keeps that value after release.
     */
    var playWhenReady = false
    var currentPosition = 0
    /**
     * Position in milliseconds, saved when play stops the player or when release runs.
     */
    var playbackPosition: Long = 0
    var totalPosition: Long = 0

    interface OnPlayReadyListener{
        fun onPlayReady(ready: Boolean)
    }
    interface OnPlayPositionChangeListener{
        fun onPositionChange()
    }
    interface OnPlayDurationListener{
        fun onGetDuration(duration: Int)
    }
    interface OnPlayResultListener{
        fun onPlayResult(bResult: Boolean)
    }
    interface OnPlayTimeListener{
        fun onPlayTime(time: Long)
    }

    private fun createMediaSource(url: String): MediaSource {
        val videoUrl : Uri = Uri.parse(url)
        // Util.getUserAgent combines the given name with the app's package and version info for
        // outgoing requests.
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context,
            Util.getUserAgent(context, "ExoPlayer"
            ))
        // A progressive source expects a single media file, not an HLS or DASH manifest.
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl))
    }

    /**
     * Returns the new playing state. It also returns false when no player exists, which looks the
     * same to callers as paused.
     */
    public fun pauseAndResume(): Boolean {
        exoPlayer?.let{
            exoPlayer!!.playWhenReady = !exoPlayer!!.playWhenReady
            return exoPlayer!!.playWhenReady
        }
        return false
    }

    fun play(linkUrl: String) {
        try {
            if (exoPlayer == null) {
                val renderersFactory = DefaultRenderersFactory(context)
                val trackSelector: TrackSelector = DefaultTrackSelector()
                val loadControl: LoadControl = DefaultLoadControl()
                exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
            } else {
                // While playing, linkUrl is ignored and playback only stops. For example, play(a)
                // starts a, then play(b) stops a and returns, and a second play(b) starts b.
                if (exoPlayer!!.playWhenReady) {
                    exoPlayer!!.stop()
                    exoPlayer!!.playWhenReady = false
                    playWhenReady = false
                    playbackPosition = exoPlayer!!.currentPosition
                    return
                }
            }

            val mediaSource: MediaSource = createMediaSource(linkUrl)
            exoPlayer!!.prepare(mediaSource)
            // Always starts the new source from the beginning; the saved playbackPosition is not
            // used to resume.
            exoPlayer!!.seekTo(0)
            exoPlayer!!.playWhenReady = true
            playWhenReady = exoPlayer!!.playWhenReady
            // READY is reported only after loading finishes, so attaching here after prepare still
            // lets it reach eventListener.
            exoPlayer!!.addListener(eventListener)
        } catch (e: Exception) {
            // On any failure the player is released, so the next play builds a fresh one.
            exoPlayer!!.playWhenReady = false
            release()
        }
    }

    fun play(arrTransLink: TranscodingArr, arrIndex: Int) {
        try {
            if (exoPlayer == null) {
                val renderersFactory = DefaultRenderersFactory(context)
                val trackSelector: TrackSelector = DefaultTrackSelector()
                val loadControl: LoadControl = DefaultLoadControl()
                exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
            } else {
                if (exoPlayer!!.playWhenReady) {
                    exoPlayer!!.stop()
                    exoPlayer!!.playWhenReady = false
                    playWhenReady = false
                    playbackPosition = exoPlayer!!.currentPosition
                    return
                }
            }

            //Play the new URL
            val mediaSource: MediaSource = createMediaSource(arrTransLink[arrIndex].url)
            exoPlayer!!.prepare(mediaSource)
            exoPlayer!!.playWhenReady = true
            playWhenReady = exoPlayer!!.playWhenReady
            exoPlayer!!.addListener(eventListener)
        } catch (e: Exception) {
            exoPlayer!!.playWhenReady = false
            release()
        }
    }

    private val eventListener: Player.EventListener = object : Player.EventListener {
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {}
        override fun onLoadingChanged(isLoading: Boolean) {}
        @SuppressLint("SwitchIntDef")
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

            // Time ticks run only while playWhenReady is set; a pause removes the pending tick, so
            // no time is reported while paused.
            if (playWhenReady) {
                if (playbackState == Player.STATE_ENDED) {
                    positionListener?.onPositionChange()
                    timeHandler.removeMessages(0)
                }

                when (playbackState) {

                    Player.STATE_READY -> {
                        resultListener?.onPlayResult(true)
                        // A delay of 0 sends the first tick at once. startTime then schedules the
                        // next one every 1000 ms. A tick still pending from before a rebuffer or
                        // seek is dropped, so only one chain runs.
                        timeHandler.removeMessages(0)
                        timeHandler.sendEmptyMessageDelayed(0,0)
                    }
                }
            } else {
                timeHandler.removeMessages(0)
            }

            if(playbackState == Player.STATE_READY) {
                // Duration is read on every READY, whether playing or paused. A 3-minute track
                // gives 180000 ms, and toInt overflows only past about 24.8 days.
                totalPosition = exoPlayer!!.duration
                durationListener?.onGetDuration(exoPlayer!!.duration.toInt())
            }
        }
        override fun onRepeatModeChanged(repeatMode: Int) {}
        // Errors are reported as false, but the player is not released here.
        override fun onPlayerError(error: ExoPlaybackException) { resultListener?.onPlayResult(false) }
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onSeekProcessed() {}
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
    }

    fun setOnPlayDurationChangeListener(listener: OnPlayDurationListener) {
        durationListener = listener
    }

    fun setOnPlayPositionChangeListener(listener: OnPlayPositionChangeListener) {
        positionListener = listener
    }

    /**
     * A tag matching none of the four screens is ignored without error.
     */
    fun setOnPlayTimeChangeListener(listener: OnPlayTimeListener, tag: String) {
        if(tag == PopularFragment.TAG) {
            popularTimeListener = listener
        } else if(tag == FavoriteFragment.TAG) {
            favoriteTimeListener = listener
        } else if(tag == GroupLinkActivity.TAG) {
            groupLinkTimeListener = listener
        } else if(tag == LinkPlayActivity.TAG) {
            linkPlayTimeListener = listener
        }
    }

    fun setOnPlayResultListener(listener: OnPlayResultListener) {
        resultListener = listener
    }

    fun setVolume(left: Float, right: Float) {
        exoPlayer?.let {
            try {
                // The player has one volume for all channels, from 0 to 1, and left is the value
                // applied to it.
                exoPlayer!!.volume = left
            } catch (e: Exception) {

            }
        }
    }

    fun release() {
        exoPlayer?.let {
            playbackPosition = exoPlayer!!.currentPosition
            playWhenReady = exoPlayer!!.playWhenReady
            exoPlayer!!.release()
            exoPlayer = null
            // Removing the pending tick matters because startTime dereferences exoPlayer, which is
            // null after this point.
            timeHandler.removeMessages(0)
        }
    }

    fun startTime() {
        // Whole seconds by integer division, so 61999 ms reports 61.
        val curPlayTime = (exoPlayer!!.currentPosition/1000).toLong()
        popularTimeListener?.onPlayTime(curPlayTime)
        favoriteTimeListener?.onPlayTime(curPlayTime)
        groupLinkTimeListener?.onPlayTime(curPlayTime)
        linkPlayTimeListener?.onPlayTime(curPlayTime)

        // Each tick schedules the next one, so the chain runs until someone removes message 0.
        timeHandler.sendEmptyMessageDelayed(0,1000)
    }

    /**
     * Bound to the main looper, so every time listener is called on the UI thread.
     */
    var timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                startTime()
            }
        }
    }

    companion object {

        val TAG = "ExoPlayerManager"
    }
}
