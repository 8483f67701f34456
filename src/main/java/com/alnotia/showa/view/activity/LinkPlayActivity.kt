/*
 * Runs the playback screen for a list of links and mirrors the state of PlayService, which does
 * the actual playing. The list comes from the application object (SELECT_PLAY) or is copied from
 * the running service (PLAYBOX_CLICK, PENDING_LINK). Playback is started with PlayService.start,
 * CMD_PLAY and an index into playLinkArr. StateReceiver then passes each state change to
 * onPlayStateChange, which refreshes the title, thumbnail, progress bar, list selection and play
 * button. Lyrics are fetched through RetrofitClient on demand and shown in place of the song info,
 * optionally stretched over the whole panel. A stop time saved in AppPreference is counted down
 * once a second by ReservedTimer, and a native ad is loaded into its container in onCreate.
 */
package com.alnotia.showa.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.NativeAdsListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.alnotia.showa.R
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.databinding.ActivityLinkPlayBinding
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.model.netVo.NetResLyrics
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.retrofit.RetrofitClient
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.adapter.PlayLinkListAdapter
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.StopTimeDialog
import com.alnotia.showa.view.dialog.SystemCheckDialog
import com.alnotia.showa.view.dialog.WaitDialog
import app.listener.FavoriteChangeObserver
import app.listener.LinkPlayClickListener
import app.listener.PlayNextClickListener
import app.listener.PlayOrLyricsSizeClickListener
import app.listener.PlayPreviousClickListener
import app.listener.PlayerControlClickListener
import app.listener.ToastHelper
import app.ui.DelayedActionTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LinkPlayActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Coroutines launched on this activity run on the IO dispatcher under mJob. mJob is lateinit,
     * so reading this context before onCreate assigns mJob throws.
     */
    override val coroutineContext: CoroutineContext
        get() = mJob + Dispatchers.IO

    private var _binding: ActivityLinkPlayBinding? = null
    /**
     * Throws a NullPointerException if read before onCreate inflates the layout; _binding is never
     * set back to null in this class.
     */
    internal val binding get() = _binding!!

    private lateinit var mJob: Job
    lateinit var db: AppDatabase
    /**
     * Null when AdsMobile returns no manager; every use below goes through a null check.
     */
    private var adsMgr: AdsMgr? = null

    /**
     * Remembered so that collapsing expanded lyrics knows whether to bring the ad container back.
     */
    private var nativeAdLoaded: Boolean = false

    private val waitDialog: WaitDialog by lazy { WaitDialog(this) }
    private val stateReceiver: StateReceiver by lazy { StateReceiver() }

    /**
     * Kept so ReservedStopDialogListener can dismiss the dialog and clear this reference.
     */
    var stopTimeDialog: StopTimeDialog? = null
    /**
     * Absolute stop time on the ComTime.getCurrentTime clock; 0 means no countdown is running.
     */
    private var reservedTimeMillis: Long = 0
    private var reservedTimer: ReservedTimer? = null

    /**
     * The list the adapter displays and the list passed to PlayService.start. Positions sent to
     * the service index into this list after the type filtering in onCreate.
     */
    internal var playLinkArr: LinkArray = LinkArray()
    /**
     * Entry for the link now playing, matched to the service by nAppLinkId. It is null until a
     * match is found, and it is set to null again when the list is emptied by deletion.
     */
    internal var currentLink: LinkVo? = null
    /**
     * Collapsed height of the sliding panel, measured once from bottomView after the first layout.
     * While lyrics are expanded the panel height is 0 instead.
     */
    internal var panelHeight = 0
    /**
     * Height of the lyrics area when it is not expanded, measured after the first layout of
     * rootLl.
     */
    private var lyricsHeight = 0
    /**
     * True while the lyrics fill the panel; toggleLyricsExpansion reads it to choose between
     * expanding and collapsing.
     */
    private var lyricsExpanded = false
    /**
     * Set while a lyrics request is in flight, so showLyrics refuses a second request until the
     * first returns.
     */
    private var lyricsLoading = false
    /**
     * False while toggleLyricsExpansion is switching layouts; list taps and deletes return early
     * while it is false.
     */
    private var touchEnabled = true
    /**
     * A level from 1 to 5 read from preferences; applyLyricsTextSize turns it into an sp size.
     */
    internal var lyricsTextSize = 1
    /**
     * Null when no lyrics were fetched, the request failed or the text was empty. It is also reset
     * whenever a new link starts loading (state 1).
     */
    private var lyrics: NetResLyrics? = null
    /**
     * The spin animation shown on the play button during loading; every call to updatePlayButton
     * cancels it first.
     */
    private var waitAnimation: Animation? = null
    /**
     * One of SELECT_PLAY, PLAYBOX_CLICK or PENDING_LINK taken from the intent; 0 when the extra is
     * missing.
     */
    private var viewType = 0
    /**
     * First the index from the intent into the unfiltered list, then the chosen link's index in
     * the filtered list.
     */
    private var startPos = 0
    /**
     * Whatever message this handler receives, it sets the shared overlapCheck flag back to true
     * and drops any other queued messages with what 0.
     */
    internal val timeHandler = TimeHandler()

    @SuppressLint("HandlerLeak")
    inner class TimeHandler: Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            overlapCheck = true
            removeMessages(0)
        }
    }

    /**
     * Reloads the stop time from preferences and discards it if it has already passed. If a time
     * is left, it shows the countdown at once and queues the first tick one second later;
     * otherwise it hides the timer. For example, a stored time 90 s ahead shows 00:01:30 straight
     * away.
     */
    fun restoreReservedTime() {
        reservedTimeMillis = AppPreference.readReservedStopTime(this)
        if (reservedTimeMillis < ComTime.getCurrentTime()) {
            reservedTimeMillis = 0
        }
        if (reservedTimeMillis > 0) {
            setTimerVisible(true)
            reservedTimer = ReservedTimer()
            if (reservedTimer != null) {
                updateReservedTime()
                reservedTimer!!.sendEmptyMessageDelayed(0, 1000)
            }
        } else {
            setTimerVisible(false)
        }
    }

    /**
     * Only the in-memory value is zeroed and the queued ticks are removed; nothing is written to
     * AppPreference here.
     */
    fun clearReservedTime() {
        reservedTimeMillis = 0
        if (reservedTimer != null) {
            reservedTimer!!.removeMessages(0)
        }
        setTimerVisible(false)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden timer takes no space in the layout.
     */
    private fun setTimerVisible(visible: Boolean) {
        if (visible) {
            binding.timerTimeTv.visibility = View.VISIBLE
        } else {
            if (!visible) {
                binding.timerTimeTv.visibility = View.GONE
            }
        }
    }

    @SuppressLint("HandlerLeak")
    inner class ReservedTimer : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val currentTime = ComTime.getCurrentTime()
            // Using <= means that reaching the exact stop time also ends the countdown.
            if (reservedTimeMillis <= currentTime) {
                clearReservedTime()
                return
            }
            updateReservedTime()
            reservedTimer?.sendEmptyMessageDelayed(0, 1000)
        }
    }

    /**
     * Splits the remaining milliseconds into hours, minutes and seconds and writes them as
     * HH:MM:SS. For example, 3,725,000 ms gives 1 hour with 125,000 ms over, then 2 minutes with
     * 5,000 ms over, then 5 seconds, shown as 01:02:05.
     */
    fun updateReservedTime() {
        val currentTime = ComTime.getCurrentTime()
        // Once the time has passed, the text shown last is left unchanged; the next ReservedTimer
        // tick then clears the countdown.
        if (currentTime > reservedTimeMillis) {
            return
        }
        val remain = (reservedTimeMillis - currentTime).toInt()
        val hours = remain / (1000 * 60 * 60)
        val remain2 = remain - hours * 60 * 60 * 1000
        val minutes = remain2 / (1000 * 60)
        val remain3 = remain2 % (1000 * 60)
        val seconds = remain3 / (1000)
        // Each value is fetched by its StopTimeDialog key when formatted, so the order of the map
        // does not change the output.
        val hashMap = LinkedHashMap<String?, Int?>()
        hashMap[StopTimeDialog.MAP_HOUR_KEY] = hours
        hashMap[StopTimeDialog.MAP_MINUTE_KEY] = minutes
        hashMap[StopTimeDialog.MAP_SECOND_KEY] = seconds
        val time = hashMap.toMap()
        val timeText = String.format(
            "%02d:%02d:%02d",
            time[StopTimeDialog.MAP_HOUR_KEY],
            time[StopTimeDialog.MAP_MINUTE_KEY],
            time[StopTimeDialog.MAP_SECOND_KEY],
        )
        binding.timerTimeTv.text = timeText
        setTimerVisible(true)
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. State changes are ignored while
     * playLinkArr is empty, so a list emptied by deletion keeps its reset views.
     */
    inner class StateReceiver : PlayStateReceiver() {
        override fun onStateChanged(state: Int) {
            if (playLinkArr.size != 0) {
                onPlayStateChange(state)
            }
        }
    }

    /**
     * Turns the elapsed seconds reported by the service into m:ss. For example, 125 s shows 2:05;
     * minutes are not capped, so 3,700 s shows 61:40.
     */
    private var onPlayTimeListener: ExoPlayerManager.OnPlayTimeListener = object : ExoPlayerManager.OnPlayTimeListener {
        override fun onPlayTime(sec: Long) {
            val min = sec / 60
            val sec = sec % 60
            val currentTimeText = String.format("%d:%02d", min, sec)
            binding.currentTimeTv.text = currentTimeText
        }
    }

    /**
     * Copies the current link's title, group name, duration and thumbnail into the views. It then
     * attaches this screen's elapsed-time listener to the service's player under TAG, which also
     * happens when currentLink is null.
     */
    private fun updatePlayInfo() {
        if (currentLink != null) {
            binding.titleTv.text = currentLink!!.strTitle
            binding.groupNameTv.text = currentLink!!.strGroupName
            binding.playTimeTv.text = currentLink!!.strTime

            // The thumbnail is center-cropped with 8 dp rounded corners, and a gray color fills in
            // while loading and on error.
            Glide.with(this).load(currentLink!!.strIcon)
                .transform(
                    CenterCrop(),
                    RoundedCorners(ComEtc.dpToPx(this, 8))
                )
                .error(R.color.gray_gray_light)
                .placeholder(R.color.gray_gray_light)
                .into(binding.thumbIv)
        }

        PlayService.instance?.exoPlayerManager?.setOnPlayTimeChangeListener(onPlayTimeListener, TAG)
    }

    private fun updatePlayButton(playState: Int) {
        // Stops any earlier loading spin, so every state change ends the animation before the new
        // icon is set.
        if (waitAnimation != null) {
            waitAnimation!!.cancel()
            waitAnimation = null
        }

        // 1: loading, 3: playing, 5: system check failed; 0, 2 and 4 show the play icon
        when (playState) {
            // A new link is loading. Old lyrics are dropped, and if the lyrics pane is open,
            // showLyrics closes it when its response arrives. Expanded lyrics are collapsed first,
            // while lyricBtn is still active. The list scrolls to the current item only while the
            // panel is collapsed.
            1 -> {
                binding.playBtn.setImageResource(R.drawable.ic_loading_large)
                waitAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_play)
                binding.playBtn.startAnimation(waitAnimation)

                lyrics = null
                if (binding.lyricBtn.isActivated()) {
                    showLyrics()
                }
                if (binding.lyricsExpansBtn.isActivated()) {
                    if (lyricsExpanded) {
                        toggleLyricsExpansion()
                    }
                }

                if (binding.slidingPanel.panelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    scrollToCurrentItem()
                }

                updateSelection()
                binding.lyricsScrollView.scrollTo(0, binding.lyricsFl.top)
            }

            3 -> {
                binding.playBtn.setImageResource(R.drawable.ic_pause_large)
            }

            0, 2, 4 -> {
                binding.playBtn.setImageResource(R.drawable.ic_play_large)
            }

            // Confirming this dialog closes the task through SystemCheckDialogListener.
            5 -> {
                val systemCheckDialog: BaseDialog = SystemCheckDialog(this)
                systemCheckDialog.setOnDialogResult(SystemCheckDialogListener(this))
                systemCheckDialog.show()
            }
        }
    }

    /**
     * Marks only the entry whose nAppLinkId matches the service's current id. When the service is
     * not running the flags are left as they are, and the list is still redrawn.
     */
    private fun updateSelection() {
        if (PlayService.instance != null) {
            val currentId = PlayService.getCurrentAppLinkId()
            for (vo in playLinkArr) {
                vo.bSelected = false
                if (vo.nAppLinkId == currentId) {
                    vo.bSelected = true
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Called by StateReceiver. Attaches the service's player to the progress bar and points
     * currentLink at the entry matching the service's current id. If nothing matches, currentLink
     * keeps its old value. This sets bSelected on the match without clearing the other entries;
     * the full reset happens in updateSelection when state 1 arrives.
     */
    fun onPlayStateChange(playState: Int) {
        var currentId = -1
        if (PlayService.instance != null) {
            currentId = PlayService.getCurrentAppLinkId()
            val exoPlayer = PlayService.instance?.exoPlayerManager?.exoPlayer
            if (exoPlayer != null) {
                binding.playProgressBar.setPlayer(exoPlayer)
            }
        }

        if (currentId != -1) {
            for (vo in this.playLinkArr) {
                if (vo.nAppLinkId == currentId) {
                    currentLink = vo
                    vo.bSelected = true
                }
            }
        }

        updatePlayInfo()
        updatePlayButton(playState)
    }

    /**
     * Scrolls to the last index whose nAppLinkId matches currentLink and puts it at the top of the
     * list; the index is 0 when nothing matches.
     */
    private fun scrollToCurrentItem() {
        var pos = 0
        for (idx in playLinkArr.indices) {
            if (currentLink != null && currentLink!!.nAppLinkId == playLinkArr[idx].nAppLinkId) {
                pos = idx
            }
        }

        if (binding.recyclerview.layoutManager != null) {
            (binding.recyclerview.layoutManager as LinearLayoutManager?)!!.scrollToPositionWithOffset(pos, 0)
        }
    }

    /**
     * Writes the flipped favorite flag to the database on a new IO scope that is not tied to mJob;
     * linkVo.bFav itself is not changed here.
     */
    private val onItemFavClickListener: OnItemFavClickListener =
        object : OnItemFavClickListener {
            override fun onItemFavClickListener(position: Int) {
                val linkVo: LinkVo = playLinkArr.get(position)
                val bFav: Boolean = !linkVo.bFav

                CoroutineScope(Dispatchers.IO).launch {
                    db.setFavorite(linkVo, bFav)
                }
            }
        }

    private val onItemClickListener: OnItemClickListener = object : OnItemClickListener {
        // The expand button is disabled and DelayedActionTask is posted for 500 ms later before
        // any check, so rejected taps do this too. A tap then needs a network connection and
        // touchEnabled. While the service is loading (state 1) it only shows a toast; otherwise
        // the tapped position of playLinkArr is played.
        override fun onItemClickListener(position: Int) {
            binding.lyricsExpansBtn.setClickable(false)
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedActionTask(this@LinkPlayActivity), 500
            )

            if (!ComEtc.isNetworkConnected(this@LinkPlayActivity)) {
                ToastHelper.show(this@LinkPlayActivity, R.string.check_internet, this@LinkPlayActivity, 0)
                return
            }

            if (!touchEnabled) {
                return
            }

            if (PlayService.instance != null &&
                (PlayService.instance!!.state == 1)
            ) {
                ToastHelper.show(this@LinkPlayActivity, R.string.play_ready_msg, this@LinkPlayActivity, 0)
            }
            else {
                PlayService.start(
                    this@LinkPlayActivity,
                    PlayService.CMD_PLAY,
                    position,
                    this@LinkPlayActivity,
                    playLinkArr
                )
            }
        }
    }

    private val onItemDeleteClickListener: OnItemClickListener = object : OnItemClickListener {
        // This has the same 500 ms step and touch check as item taps but no network check, and
        // deleting is refused while the service is loading.
        override fun onItemClickListener(position: Int) {
            binding.lyricsExpansBtn.setClickable(false)
            Handler(Looper.getMainLooper()).postDelayed(
                DelayedActionTask(this@LinkPlayActivity), 500
            )

            if (!touchEnabled) {
                return
            }

            if (PlayService.instance != null &&
                (PlayService.instance!!.state == 1)
            ) {
                ToastHelper.show(this@LinkPlayActivity, R.string.play_ready_not_delete_msg, this@LinkPlayActivity, 0)
            }
            else {
                val linkVo = playLinkArr.get(position)
                if (PlayService.instance != null) {
                    // The entry is found again by nAppLinkId. index stays 0 if nothing matches,
                    // and with duplicate ids the last match wins. The same index is then removed
                    // from both playLinkArr and the service.
                    var index = 0
                    for ((idx, vo) in playLinkArr.withIndex()) {
                        if (vo.nAppLinkId != linkVo.nAppLinkId) {
                            continue
                        }

                        index = idx
                    }
                    playLinkArr.removeAt(index)
                    if (PlayService.instance != null) {
                        PlayService.instance!!.onBtnDelete(index)
                    }
                    adapter?.notifyDataSetChanged()

                    // Only deleting the playing link moves playback. If the list is now empty, the
                    // views are reset, the service is closed and the screen closes. Otherwise the
                    // link now at the same index plays, or the previous one when the last item was
                    // removed. For example, deleting index 4 of five leaves four entries, so index
                    // 3 plays.
                    if (currentLink != null && (currentLink!!.nAppLinkId == linkVo.nAppLinkId)) {
                        if (binding.lyricBtn.isActivated()) {
                            showLyrics()
                        }

                        if (playLinkArr.size == 0) {
                            currentLink = null
                            binding.thumbIv.setImageResource(R.color.gray_gray_light)
                            binding.titleTv.text = ""
                            binding.groupNameTv.text = ""
                            binding.playProgressBar.setPlayer(null)
                            binding.currentTimeTv.text = "0:00"
                            binding.playTimeTv.text = "0:00"
                            if (PlayService.instance != null) {
                                PlayService.instance!!.onBtnClose()
                            }
                            closeActivity()
                        }
                        else if (index >= playLinkArr.size) {
                            PlayService.start(
                                this@LinkPlayActivity,
                                PlayService.CMD_PLAY,
                                index - 1,
                                this@LinkPlayActivity,
                                playLinkArr
                            )
                        }
                        else {
                            PlayService.start(
                                this@LinkPlayActivity,
                                PlayService.CMD_PLAY,
                                index,
                                this@LinkPlayActivity,
                                playLinkArr
                            )
                        }
                    }
                }
                else {
                    // This branch is reached when the service is not running and takes the same
                    // steps, with null-safe service calls.
                    var index = 0
                    for ((idx, vo) in playLinkArr.withIndex()) {
                        if (vo.nAppLinkId != linkVo.nAppLinkId) {
                            continue
                        }

                        index = idx
                    }
                    playLinkArr.removeAt(index)
                    PlayService.instance?.onBtnDelete(index)
                    adapter?.notifyDataSetChanged()

                    if (currentLink != null && (currentLink!!.nAppLinkId == linkVo.nAppLinkId)) {
                        if (binding.lyricBtn.isActivated()) {
                            showLyrics()
                        }

                        if (playLinkArr.size == 0) {
                            currentLink = null
                            binding.thumbIv.setImageResource(R.color.gray_gray_light)
                            binding.titleTv.text = ""
                            binding.groupNameTv.text = ""
                            binding.playProgressBar.setPlayer(null)
                            binding.currentTimeTv.text = "0:00"
                            binding.playTimeTv.text = "0:00"
                            PlayService.instance?.onBtnClose()
                            closeActivity()
                        }
                        else if (index >= playLinkArr.size) {
                            PlayService.start(
                                this@LinkPlayActivity,
                                PlayService.CMD_PLAY,
                                index - 1,
                                this@LinkPlayActivity,
                                playLinkArr
                            )
                        }
                        else {
                            PlayService.start(
                                this@LinkPlayActivity,
                                PlayService.CMD_PLAY,
                                index,
                                this@LinkPlayActivity,
                                playLinkArr
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests lyrics for currentLink.lyricsId, encoded with ComEncrypt, and works as a toggle. A
     * response that arrives while lyricBtn is active hides the lyrics and brings the song info
     * back; otherwise the lyrics are shown in its place. lyricsLoading is cleared on both success
     * and failure.
     */
    internal fun showLyrics() {
        if (currentLink == null) {
            ToastHelper.show(this, R.string.played_no_song_msg, this, 0)
            return
        }

        if (lyricsLoading) {
            ToastHelper.show(this, R.string.lyrics_ready_msg, this, 0)
            return
        }

        lyricsLoading = true
        RetrofitClient.getLyrics(
            this,
            ComEncrypt.encodeText(Integer.toString(currentLink!!.lyricsId)),
            object : Callback<NetResLyrics> {
                override fun onResponse(
                    call: Call<NetResLyrics>,
                    response: Response<NetResLyrics>,
                ) {
                    lyrics = response.body()
                    // An empty lyrics text is treated the same as having no lyrics.
                    if (lyrics?.lyrics1?.length == 0) {
                        lyrics = null
                    }
                    lyricsLoading = false
                    // Expanded lyrics are collapsed before switching panes, because
                    // toggleLyricsExpansion does nothing once lyricBtn is inactive.
                    if (binding.lyricsExpansBtn.isActivated()) {
                        if (lyricsExpanded) {
                            toggleLyricsExpansion()
                        }
                    }
                    if (binding.lyricBtn.isActivated()) {
                        binding.lyricBtn.setActivated(!binding.lyricBtn.isActivated())
                        binding.lyricBtn.setTextColor(
                            ContextCompat.getColor(
                                this@LinkPlayActivity,
                                R.color.black_black_070
                            )
                        )
                        binding.lyricsLl.visibility = View.GONE
                        binding.thumbIv.visibility = View.VISIBLE
                        binding.titleTv.visibility = View.VISIBLE
                        binding.groupNameTv.visibility = View.VISIBLE
                        binding.timeLl.visibility = View.VISIBLE
                    }
                    else {
                        if (lyrics == null) {
                            ToastHelper.show(this@LinkPlayActivity, R.string.no_lyrics_data, this@LinkPlayActivity, 0)
                        }
                        else {
                            binding.lyricBtn.setActivated(!binding.lyricBtn.isActivated())
                            binding.lyricBtn.setBackgroundResource(R.drawable.lyrics_btn_selector)
                            binding.lyricBtn.setTextColor(
                                ContextCompat.getColor(
                                    this@LinkPlayActivity,
                                    R.color.white_white_100
                                )
                            )
                            // The text is padded with a blank line above and below.
                            binding.lyricsTv.text = " \n " + lyrics?.lyrics1 + " \n"
                            binding.lyricsLl.setVisibility(View.VISIBLE)
                            // INVISIBLE keeps the song info's space in the layout, unlike the GONE
                            // used when the lyrics are hidden.
                            binding.thumbIv.setVisibility(View.INVISIBLE)
                            binding.titleTv.setVisibility(View.INVISIBLE)
                            binding.groupNameTv.setVisibility(View.INVISIBLE)
                            binding.timeLl.setVisibility(View.INVISIBLE)
                            // The expand button starts inactive each time the lyrics are opened.
                            binding.lyricsExpansBtn.setActivated(false)
                        }
                    }
                }

                override fun onFailure(
                    call: Call<NetResLyrics>,
                    t: Throwable,
                ) {
                    // A failed request only shows the no-lyrics toast; the panes stay as they
                    // were.
                    lyrics = null
                    lyricsLoading = false
                    ToastHelper.show(this@LinkPlayActivity, R.string.no_lyrics_data, this@LinkPlayActivity, 0)
                }
            })
    }

    internal var adapter: PlayLinkListAdapter? = null

    /**
     * Does nothing unless the lyrics are shown. Expanding hides the controls and ad, stretches the
     * lyrics views to full size and sets the panel height to 0. Collapsing restores lyricsHeight,
     * the controls, the ad if one loaded, and panelHeight. Panel touch and touchEnabled are turned
     * off first and back on after a layout change is applied.
     */
    internal fun toggleLyricsExpansion() {
        if (!binding.lyricBtn.isActivated()) {
            return
        }

        // The button flips before the checks, so the branch taken depends on its new value
        // together with lyricsExpanded.
        binding.lyricsExpansBtn.isActivated = !binding.lyricsExpansBtn.isActivated
        binding.slidingPanel.isTouchEnabled = false
        binding.slidingPanel.isEnabled = false
        binding.recyclerview.isEnabled = false
        touchEnabled = false
        if (binding.lyricsExpansBtn.isActivated && !lyricsExpanded) {
            // Expanding goes ahead only while the panel is at its measured collapsed height.
            if (binding.slidingPanel.panelHeight == panelHeight) {
                val lpLyricsLl = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                val lpLyricsFl = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                binding.controlLl.visibility = View.GONE

                if (binding.nativeAdsContainer.visibility == View.VISIBLE) {
                    binding.nativeAdsContainer.visibility = View.GONE
                }

                binding.lyricsLl.layoutParams = lpLyricsLl
                binding.lyricsFl.layoutParams = lpLyricsFl

                if (!lyricsExpanded) {
                    if (binding.slidingPanel.panelHeight == panelHeight) {
                        binding.slidingPanel.panelHeight = 0
                    }
                }
                lyricsExpanded = true
                binding.slidingPanel.isTouchEnabled = true
                binding.slidingPanel.isEnabled = true
                touchEnabled = true
            }
        }
        else if (lyricsExpanded) {
            // Collapsing goes ahead only once the panel height is 0, as set when expanding.
            if (binding.slidingPanel.panelHeight != 0) {
                return
            }

            val lpLyricsLl = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                lyricsHeight
            )
            val lpLyricsFl = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            binding.controlLl.visibility = View.VISIBLE

            if (nativeAdLoaded) {
                binding.nativeAdsContainer.visibility = View.VISIBLE
            }

            binding.lyricsLl.layoutParams = lpLyricsLl
            binding.lyricsFl.layoutParams = lpLyricsFl

            if (lyricsExpanded) {
                if (binding.slidingPanel.panelHeight == 0) {
                    binding.slidingPanel.panelHeight = panelHeight
                }
            }
            lyricsExpanded = false
            binding.slidingPanel.isTouchEnabled = true
            binding.slidingPanel.isEnabled = true
            touchEnabled = true
        }
    }

    /**
     * Levels 1 to 5 become 18 to 38 sp in steps of 5 sp; any other stored value leaves the current
     * size unchanged.
     */
    internal fun applyLyricsTextSize() {
        lyricsTextSize = AppPreference.readLyricsTextSize(this)
        when (lyricsTextSize) {
            1 -> {
                binding.lyricsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
            2 -> {
                binding.lyricsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            }
            3 -> {
                binding.lyricsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            }
            4 -> {
                binding.lyricsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33f)
            }
            5 -> {
                binding.lyricsTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f)
            }
        }
    }

    /**
     * When the screen was opened as PENDING_LINK, MainActivity is started with this class's TAG
     * under SplashActivity.PENDING_EXTRA before finishing. Any other view type just finishes.
     */
    fun closeActivity() {
        if (viewType == PENDING_LINK) {
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra(SplashActivity.PENDING_EXTRA, TAG)
            startActivity(intent)
            finish()
        }
        else {
            finish()
        }
    }

    private fun onBackKeyCheck() {
        // Back first collapses an expanded panel; a press while the panel is not expanded closes
        // the screen.
        if (binding.slidingPanel.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            binding.slidingPanel.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            return
        }
        closeActivity()
    }

    /**
     * The binding and mJob are set up first because later steps read them, and the list is filled
     * before the adapter is built on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLinkPlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mJob = Job()
        // Throws if AppDatabase returns no instance.
        db = AppDatabase.getInstance(this)!!
        viewType = intent.getIntExtra(EXTRA_VIEW_TYPE, 0)
        applyLyricsTextSize()

        // One native layout is given per ad source, and load results arrive in nativeAdsListener.
        val nativeAdsBuilder = Builder(this)
            .addXwLogMode(false)
            .addNativeLayout(
                R.layout.ad_native_admop_medium,
                R.layout.ad_native_cauly_medium,
                R.layout.ad_native_facebook_medium,
                R.layout.ad_native_wad_medium
            )
            .addAdsNativeListener(nativeAdsListener)
        adsMgr = AdsMobile.getAdsMgr(nativeAdsBuilder)
        if (adsMgr != null) {
            adsMgr?.loadNative(binding.nativeAdsContainer, AdsMobile.getPlayNativeData())
        }

        // Unregistered in onDestroy.
        stateReceiver.registerReceiver(this)

        // Reads the list stored by selectPlayOpenLinkPlayActivity from the application object and
        // renumbers it; an empty list closes the screen.
        if (viewType == SELECT_PLAY) {
            (application as MyApp).getPlayLink(playLinkArr)
            playLinkArr.renumber()
            if (playLinkArr.isEmpty()) {
                closeActivity()
                return
            }
            // EXTRA_START_POS indexes the list before filtering, so it must be within its size or
            // the lookup throws. A chosen link of a removed type gives way to the next kept one,
            // as PlayService skips these types.
            startPos = intent.getIntExtra(EXTRA_START_POS, 0)
            // For example, with play types [1, 99, 1] and startPos 1, the list dropped to [99, 1]
            // and followed by the full list is searched, so the link at index 2 is chosen.
            currentLink = (playLinkArr.drop(startPos) + playLinkArr).firstOrNull { it.nPlayType !in 98..100 }
            val iterator: MutableIterator<LinkVo> = playLinkArr.iterator()
            while (iterator.hasNext()) {
                val vo = iterator.next()
                if (vo.nPlayType == 98
                    || vo.nPlayType == 99
                    || vo.nPlayType == 100) {
                    iterator.remove()
                }
            }
            // If no link is kept, startPos keeps its pre-filter value.
            for (idx in playLinkArr.indices) {
                // With distinct ids, startPos becomes the chosen link's index after filtering; in
                // the example above the list becomes [1, 1] and startPos becomes 1.
                if (currentLink != null && currentLink!!.nAppLinkId == playLinkArr[idx].nAppLinkId) {
                    startPos = idx
                    break
                }
            }

            updatePlayInfo()
            // Starts playback at startPos of the filtered list, which is the same list the adapter
            // shows.
            PlayService.start(
                this,
                PlayService.CMD_PLAY,
                startPos,
                this,
                playLinkArr
            )
        }
        else if (viewType == PLAYBOX_CLICK || viewType == PENDING_LINK) {
            // When reopened from the play box or a pending link, copies of the service's list and
            // current link are taken. If the service is not running, the list stays empty.
            val service = PlayService.instance
            if (service != null) {
                service.playLinkArr?.let {
                    for (vo in it) {
                        playLinkArr.add(vo.copy())
                    }
                }
                service.playLinkVo?.let {
                    currentLink = it.copy()
                }
                updatePlayInfo()
                updatePlayButton(service.state)
                updateSelection()

                val exoPlayer = service.exoPlayerManager.exoPlayer
                if (exoPlayer != null) {
                    binding.playProgressBar.setPlayer(exoPlayer)
                }
            }
        }

        // The adapter is built on playLinkArr itself, so removals from the list show up after
        // notifyDataSetChanged.
        adapter =
            PlayLinkListAdapter(
                this,
                playLinkArr,
                onItemClickListener,
                onItemFavClickListener,
                onItemDeleteClickListener
            )
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        binding.recyclerview.addItemDecoration(dividerItemDecoration)

        scrollToCurrentItem()

        // Favorite changes from the database reach FavoriteChangeObserver while this activity's
        // lifecycle is active.
        db.getFavoriteAll().observe(this, FavoriteChangeObserver(this))

        // Each listener class receives this activity and an index that tells it which bound button
        // it is serving.
        binding.backBtn.setOnClickListener(PlayerControlClickListener(this, 0))
        binding.lyricBtn.setOnClickListener(PlayPreviousClickListener(this, 0))
        binding.zoomInBtn.setOnClickListener(PlayNextClickListener(this, 0))
        binding.zoomOutBtn.setOnClickListener(PlayOrLyricsSizeClickListener(this, 0))
        binding.lyricsExpansBtn.setOnClickListener(PlayerControlClickListener(this, 1))
        binding.timerBtn.setOnClickListener(LinkPlayClickListener(this, 1))
        binding.prevBtn.setOnClickListener(PlayPreviousClickListener(this, 1))
        binding.nextBtn.setOnClickListener(PlayNextClickListener(this, 1))
        binding.playBtn.setOnClickListener(PlayOrLyricsSizeClickListener(this, 1))
        binding.repeatBtn.setOnClickListener(PlayerControlClickListener(this, 2))
        binding.shuffleBtn.setOnClickListener(LinkPlayClickListener(this, 0))

        // Runs after the binding exists, because it writes to timerTimeTv.
        restoreReservedTime()

        // The shuffle and repeat icons follow the saved preferences; repeat values other than 1 or
        // 2 keep the icon from the layout.
        val playRandom = AppPreference.readPlayRandom(this)
        if (playRandom) {
            binding.shuffleBtn.setImageResource(R.drawable.ic_shuffle_on)
        }
        else if (!playRandom) {
            binding.shuffleBtn.setImageResource(R.drawable.ic_shuffle_off)
        }

        val repeatNum = AppPreference.readPlayRepeat(this)
        if (repeatNum == 1) {
            binding.repeatBtn.setImageResource(R.drawable.ic_repeat_one)
        }
        else if (repeatNum == 2) {
            binding.repeatBtn.setImageResource(R.drawable.ic_repeat_all)
        }

        // Measures the collapsed panel height from bottomView once, after the first layout, and
        // then hides bottomView. The listener removes itself, so later layouts do not measure
        // again.
        binding.slidingPanel.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    panelHeight = binding.bottomView.height
                    binding.slidingPanel.panelHeight = panelHeight
                    binding.bottomView.visibility = View.GONE
                    binding.slidingPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })

        binding.rootLl.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val lp = binding.lyricsLl.layoutParams
                    // For example, a song info area of 900 px with 300 px of controls and a 200 px
                    // ad gives 400 px of lyrics; a GONE ad container counts as 0.
                    lyricsHeight = binding.songInfoLl.height - (binding.controlLl.height + binding.nativeAdsContainer.height)
                    lp.height = lyricsHeight
                    binding.lyricsLl.layoutParams = lp
                    binding.rootLl.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the coroutines under mJob, releases the ads, stops the broadcasts, and removes
        // and drops the countdown so no tick runs after the screen is gone.
        mJob.cancel()
        adsMgr?.onDestroy()
        stateReceiver.unregisterReceiver(this)
        if (reservedTimer != null) {
            reservedTimer!!.removeMessages(0)
            reservedTimer = null
        }
    }

    override fun onPause() {
        super.onPause()
        adsMgr?.onPause()
    }

    override fun onBackPressed() {
        onBackKeyCheck()
    }

    override fun onResume() {
        super.onResume()
        adsMgr?.onResume()
    }

    /**
     * Shows the ad container only when an ad has loaded, records the outcome in nativeAdLoaded and
     * reports the exposure.
     */
    private val nativeAdsListener: NativeAdsListener =
        object : NativeAdsListener {
            override fun onNativeFailToLoad(errorMsg: String) {
                nativeAdLoaded = false
                binding.nativeAdsContainer.setVisibility(View.GONE)
            }

            override fun onNativeLoaded() {
                nativeAdLoaded = true
                binding.nativeAdsContainer.setVisibility(View.VISIBLE)
                adsMgr?.sendNativeExposure()
            }
        }

    companion object {
        val TAG = LinkPlayActivity::class.java.simpleName
        /**
         * Shared by all instances of this class; TimeHandler sets it back to true.
         */
        var overlapCheck = true

        const val EXTRA_START_POS = "START_POS"
        const val EXTRA_VIEW_TYPE = "VIEW_TYPE"

        /**
         * Values read back from EXTRA_VIEW_TYPE to decide where onCreate gets its list.
         */
        val SELECT_PLAY = 1
        val PLAYBOX_CLICK = 2
        val PENDING_LINK = 3

        /**
         * Opens the screen without a list; onCreate takes the list from the running service for
         * PLAYBOX_CLICK or PENDING_LINK.
         */
        fun playBoxClickOpenPlayActivity(act: Activity, viewType: Int) {
            val intent = Intent(act, LinkPlayActivity::class.java)
            intent.putExtra(EXTRA_VIEW_TYPE, viewType)
            act.startActivity(intent)
        }

        /**
         * Passes the list through the application object rather than the intent, and onCreate
         * reads it back from there. startPos indexes this list as given, before filtering.
         */
        fun selectPlayOpenLinkPlayActivity(act: Activity, linkArr: LinkArray, startPos: Int, viewType: Int) {
            val intent = Intent(act, LinkPlayActivity::class.java)
            (act.application as MyApp).setPlayLink(linkArr)
            intent.putExtra(EXTRA_START_POS, startPos)
            intent.putExtra(EXTRA_VIEW_TYPE, viewType)
            act.startActivity(intent)
        }
    }
}
