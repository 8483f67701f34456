/*
 * Runs music playback as a started service. A caller stores a LinkArray in the application and
 * sends a command intent; onStartCommand copies that list and picks the item, and playMusic takes
 * audio focus and starts a chain of network calls (client id, song info, streaming URL) that ends
 * by handing a URL to ExoPlayerManager. Player callbacks, audio focus changes, media session
 * callbacks and broadcast actions all reach the same onBtn* and play/stop methods through the
 * companion's instance. updateState is the only writer of playState: it broadcasts the code,
 * updates the media session and notification, and starts or stops the one-minute listen timer.
 * instance is set at the end of onCreate and cleared on close or destroy, and while it is null,
 * state reads as 2.
 */
package com.alnotia.showa.service

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.alnotia.showa.R
import com.alnotia.showa.broadcast.EarphoneReceiver
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.broadcast.SystemEarphoneReceiver
import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.TranscodingArr
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.model.dataVo.TranscodingVo
import com.alnotia.showa.preference.AppPreference
import com.alnotia.showa.retrofit.RetrofitClient

import java.lang.ref.WeakReference

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds the current item (playLinkVo) and the queue (playLinkArr); next, previous and automatic
 * advance locate the current item by nAppLinkId, so with duplicate ids the last matching index
 * wins.
 */
class PlayService : Service() {
    var bmpIcon: Bitmap? = null
    var playLinkVo: LinkVo? = null
    var playLinkArr: LinkArray? = null

    /**
     * Read from preferences on each start command; 0 and 2 advance to another item when the player
     * signals a position change.
     */
    var currentRepeatState = 0
    /**
     * Reread on each start command; when set, next, previous and automatic advance pick a random
     * index other than the current one, except in a one-item list.
     */
    var currentShuffleState = false
    /**
     * Set on any focus loss so the next AUDIOFOCUS_GAIN resumes the player instead of reloading
     * the current item through playMusic.
     */
    var focusChange = false
    var notification: Notification? = null
    private lateinit var mediaSession: MediaSessionCompat
    private var notificationMgr: NotificationMgr? = null

    private var audioManager: AudioManager? = null
    /**
     * Every kind of loss, including transient and duckable ones, stops and releases the player
     * rather than pausing or lowering the volume.
     */
    private val onAudioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
                -> {
                // The lambda parameter shadows the field, so the field is reached through
                // this@PlayService.
                this@PlayService.focusChange = true
                stopMusic()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (this@PlayService.focusChange) {
                    this@PlayService.focusChange = false
                    instance?.resumePlayMusic()
                } else {
                    instance?.playMusic()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Built anew by each playMusic call on API 26+, reused by resumePlayMusic and abandoned only
     * in onDestroy.
     */
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Counts client id refetches after 401 responses for the second id; reset to 0 by any
     * successful song info response.
     */
    private var clientIdTryCount = 0
    /**
     * Created on entering state 3 and discarded on entering state 2; see updateState.
     */
    private var timerHandler: TimerHandler? = null

    // 1: loading, 2: stopped, 3: playing, 4: error, 5: no client id
    private var playState = 2
    /**
     * ExoPlayerManager passes true to move to state 3 and false to stop; see onPlayCompleted.
     */
    val playerResultListener = object : ExoPlayerManager.OnPlayResultListener {
        override fun onPlayResult(isComplete: Boolean) {
            onPlayCompleted(isComplete)
        }
    }
    val eventReceiver: EventReceiver by lazy { EventReceiver() }
    /**
     * Stops the current item, finds its index by id, moves that index according to repeat and
     * shuffle, then plays the chosen item through playMusic.
     */
    private val playerPositionChangeListener = object : ExoPlayerManager.OnPlayPositionChangeListener {
        override fun onPositionChange() {
            stopMusic()
            val playId = getCurrentAppLinkId()
            // Keeps the last index whose id matches; if none matches, the index starts from 0
            // before any advance below.
            var playPos = 0
            playLinkArr?.let {
                for ((i, item) in it.withIndex()) {
                    if (item.nAppLinkId == playId) {
                        playPos = i
                    }
                }
            }
            // Other repeat states replay the current item
            if (currentRepeatState == 2 || currentRepeatState == 0) {
                if (!currentShuffleState) {
                    // Wraps past the end: with 5 items, index 4 becomes 5 and then 0.
                    playPos++
                    if (playPos >= playLinkArr!!.size) {
                        playPos = 0
                    }
                } else {
                    // With a single item the range is 0..0, the retry loop is skipped and index 0
                    // is replayed.
                    val range = 0..playLinkArr!!.size - 1
                    var random = range.random()
                    if (playLinkArr!!.size - 1 != 0) {
                        while (random == playPos) {
                            random = range.random()
                        }
                    }
                    playPos = random
                }
            }

            // Items of these play types are not playable, so the next one is taken
            when (playLinkArr!![playPos].nPlayType) {
                98,
                99,
                100,
                    -> {
                    // Only one item is skipped; the type of the item that follows is not checked
                    // again.
                    if (++playPos >= playLinkArr!!.size) playPos = 0
                    playLinkVo = playLinkArr!![playPos]
                    playMusic()
                }
                else -> {
                    playLinkVo = playLinkArr!![playPos]
                    playMusic()
                }
            }
        }
    }

    /**
     * true reports state 3 (playing); false stops and releases the player, which reports state 2.
     */
    fun onPlayCompleted(isCompleted: Boolean) {
        if (isCompleted) {
            updateState(3)
        } else {
            stopMusic()
        }
    }

    /**
     * Constructed with the service as context when the service object is created; its listeners
     * are attached in onCreate.
     */
    var exoPlayerManager = ExoPlayerManager(this)
    val earphoneReceiver: EarphoneReceiver by lazy { EarphoneReceiver() }

    companion object {
        internal val TAG = "PlayService"
        /**
         * Set at the end of onCreate and cleared by onBtnClose and onDestroy; the receivers, the
         * focus listener and the media session callbacks reach the service only through it, and do
         * nothing when it is null.
         */
        internal var instance: PlayService? = null

        const val CMD_NONE = 0
        const val CMD_PLAY = 1
        const val CMD_STOP = 2

        const val NOTIFICATION_ID = 1

        const val EXTRA_CMD = "EXTRA_CMD"
        const val EXTRA_REPEAT = "EXTRA_REPEAT"
        const val EXTRA_PLAY_POSITION = "EXTRA_PLAY_POSITON"
        internal val PENDING_EXTRA = "PENDING_EXTRA"
        /**
         * Filled by IconTask when a load finishes and reset to null on each start command.
         */
        var iconBitmap: Bitmap? = null

        const val ACTION_PREV_PLAY = "com.alnotia.showa.BTN_PREV"
        const val ACTION_NEXT_PLAY = "com.alnotia.showa.BTN_NEXT"
        const val ACTION_BTN_PLAY = "com.alnotia.showa.BTN_PLAY"
        const val ACTION_BTN_CLOSE = "com.alnotia.showa.BTN_CLOSE"
        const val ACTION_VOLUME_CHANGED = "com.alnotia.showa.VOLUME_CHANGED"

        /**
         * Only the list goes through the application; cmd and position travel as intent extras,
         * and onStartCommand reads the list back so that position indexes it.
         */
        internal fun start(context: Context, cmd: Int, position: Int, act: Activity, arr: LinkArray) {
            val intent = Intent(context, PlayService::class.java)
            intent.putExtra(EXTRA_PLAY_POSITION, position)
            intent.putExtra(EXTRA_CMD, cmd)
            (act.application as MyApp).setPlayLink(arr)
            context.startService(intent)
        }

        /**
         * 0 when no service is running or no item is current.
         */
        internal fun getCurrentAppLinkId(): Int {
            return if (instance == null) {
                0
            } else {
                instance!!.playLinkVo?.nAppLinkId ?: 0
            }
        }
    }

    /**
     * Runs on the main looper; every message, whatever its what value, calls doTimer with the time
     * captured when this handler was made, so a new handler restarts the one-minute count.
     */
    inner class TimerHandler(startTime: Long) : Handler(Looper.getMainLooper()) {
        var startHandlerTime: Long = 0

        init {
            this.startHandlerTime = startTime
        }

        override fun handleMessage(msg: Message) {
            doTimer(startHandlerTime)
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; forwards each notification action to
     * the running instance.
     */
    class EventReceiver : BroadcastReceiver() {

        fun registerReceiver(context: Context?) {
            val filter = IntentFilter().apply {
                addAction(ACTION_BTN_PLAY)
                addAction(ACTION_PREV_PLAY)
                addAction(ACTION_NEXT_PLAY)
                addAction(ACTION_BTN_CLOSE)
                addAction(ACTION_VOLUME_CHANGED)
            }
            context?.registerReceiver(this, filter)
        }

        fun unregisterReceiver(context: Context) {
            context.unregisterReceiver(this)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_PREV_PLAY -> instance?.onBtnPrev()
                ACTION_NEXT_PLAY -> instance?.onBtnNext()
                ACTION_BTN_PLAY -> instance?.onBtnPlay()
                ACTION_BTN_CLOSE -> instance?.onBtnClose()
                ACTION_VOLUME_CHANGED -> instance?.onVolumeChanged()
                else -> {
                    // Only the five filtered actions are expected; anything else gets an error
                    // toast.
                    context?.let {
                        Toast.makeText(
                            it.applicationContext,
                            it.resources.getString(R.string.error_toast),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Loads a bitmap off the main thread; the weak reference lets the service be collected while a
     * load is pending, in which case the result is null.
     */
    class IconTask(context: PlayService, url: String?) :
        AsyncTask<Void, Void, Bitmap?>() {

        val weakRef: WeakReference<PlayService> = WeakReference(context)
        var m_url: String? = null

        init {
            this.m_url = url
        }

        override fun doInBackground(vararg params: Void): Bitmap? {
            weakRef.get()?.let {
                // m_url must be non-null here or this throws.
                return it.getCacheBitmap(it, m_url!!)
            }
            return null
        }

        override fun onPostExecute(result: Bitmap?) {
            // Stores into the companion field, not into the service, so any code reading
            // PlayService.iconBitmap sees the result.
            iconBitmap = result
        }
    }

    /**
     * Started-only service; binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Polls once a second. While state is 3, it measures time since the handler was created; at 60
     * 000 ms or more it sends one live hit for the current item and stops polling. While not
     * playing it keeps polling without sending. Example: handler made at t and playing throughout,
     * so ticks come at about t+1 s … t+60 s, and the last one sends the hit.
     */
    private fun doTimer(startTime: Long) {
        try {
            if (state == 3 && instance != null) {
                val deltaTime = (ComTime.getCurrentTime() - startTime).toInt()
                if (deltaTime >= 1000 * 60) {
                    playLinkVo?.let {
                        ComEtc.sendLiveHit(this, 3, it.nAppLinkId)
                        // Scheduling stops either way: with no current item at the one-minute mark
                        // nothing is re-sent, so polling also ends.
                        timerHandler?.removeMessages(0)
                    }
                } else {
                    timerHandler?.sendEmptyMessageDelayed(0, 1000)
                }
            } else {
                timerHandler?.sendEmptyMessageDelayed(0, 1000)
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Blocks until Glide has downloaded the image into its cache, then decodes that file; it must
     * not run on the main thread, which is why IconTask calls it from doInBackground.
     */
    fun getCacheBitmap(context: Context, url: String): Bitmap? {
        val imageBytes = Glide.with(context.applicationContext).asFile().load(url).submit().get()
        return BitmapFactory.decodeFile(imageBytes.path)
    }

    /**
     * Called once the second stored id has also been rejected: fetches a new pair, stores it
     * through parseClientId and retries loadSongInfo. If parsing fails, the stored ids stay empty
     * and the retry ends in state 5.
     */
    private fun getClientIdAndReGetSongInfo(songUrl: String) {
        RetrofitClient.getClientId(this, object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                parseClientId("${response.body()}")
                loadSongInfo(songUrl)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                updateState(4)
            }
        })
    }

    /**
     * Reports a rejected client id in encoded form; the outcome is only logged and does not affect
     * playback.
     */
    private fun hitClientId(clientId: String) {
        val encryptedParam = ComEncrypt.encodeText(clientId)
        RetrofitClient.hitClientId(this, encryptedParam, object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                Log.d(TAG, "hit success")
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Log.d(TAG, "hit fail")
            }
        })
    }

    /**
     * First step of playback: sets state 1, uses client id 1 if stored, otherwise id 2, and
     * requests song info. With both ids empty it sets state 5 without a request. Both ids are read
     * with !!, so the preferences must return non-null values.
     */
    fun loadSongInfo(songId: String) {
        updateState(1)
        val savedClientId1 = AppPreference.readClientId1(this)!!
        val savedClientId2 = AppPreference.readClientId2(this)!!
        val songClientId = if (savedClientId1.isNotEmpty()) {
            savedClientId1
        } else {
            savedClientId2
        }
        if (songClientId.isEmpty()) {
            updateState(5)
            return
        }
        RetrofitClient.getSongInfo(songId, songClientId, object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) {
                    clientIdTryCount = 0
                    parseSongInfoJson("${response.body()}")
                } else if (response.code() == 401) {
                    // On 401 the id is reported, cleared and the next one tried. Example: id1
                    // rejected, so it is cleared and the retry uses id2; id2 rejected, so it is
                    // cleared, the count becomes 1 and new ids are fetched; after a third
                    // consecutive rejection of id2 the count is 3 and state 4 is set.
                    if (songClientId.isNotEmpty()) {
                        hitClientId(songClientId)
                    }
                    if (songClientId == savedClientId1) {
                        AppPreference.writeClientId1(this@PlayService, "")
                        // The retry cannot loop on id1 because id1 is now empty, so it uses id2 or
                        // ends in state 5.
                        loadSongInfo(songId)
                    } else {
                        AppPreference.writeClientId2(this@PlayService, "")
                        clientIdTryCount++
                        if (clientIdTryCount <= 2) {
                            getClientIdAndReGetSongInfo(songId)
                        } else {
                            Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                            updateState(4)
                        }
                    }
                } else {
                    Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                    updateState(4)
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                updateState(4)
            }
        })
    }

    /**
     * Second step: reads the transcodings, takes the one at index 1, strips the host prefix and
     * the query to leave a relative path, and requests the streaming URL with the response's
     * secret_token and a client id picked by the same rule as loadSongInfo. A missing key or fewer
     * than two transcodings throws and is caught below, giving state 4.
     */
    private fun parseSongInfoJson(jsonString: String) {
        val savedClientId1 = AppPreference.readClientId1(this)!!
        val clientId = if (savedClientId1.isNotEmpty()) {
            AppPreference.readClientId1(this)!!
        } else {
            AppPreference.readClientId2(this)!!
        }
        // parsing
        val transcodingArr: ArrayList<TranscodingVo> = TranscodingArr()

        transcodingArr.clear()
        try {
            val json = JSONObject(jsonString)
            val mediaJson = json.getJSONObject("media")
            val transcodingsJson = mediaJson.getJSONArray("transcodings")
            val secretToken = json.getString("secret_token")

            var transcodingVo: TranscodingVo
            var urlJson: JSONObject
            var url: String
            var preset: String
            var duration: Int
            var snipped: Boolean
            var quality: String
            for (i in 0 until transcodingsJson.length()) {
                urlJson = transcodingsJson.getJSONObject(i)
                url = urlJson.getString("url")
                preset = urlJson.getString("preset")
                duration = urlJson.getInt("duration")
                snipped = urlJson.getBoolean("snipped")
                quality = urlJson.getString("quality")

                transcodingVo = TranscodingVo(url, preset, duration, snipped, quality)
                transcodingArr.add(transcodingVo)
            }

            var streamUrl = transcodingArr[1].url.replace("https://api-widget.soundcloud.com/", "").trim()

            // A URL without '?' gives indexOf -1, so substring throws and the catch sets state 4.
            streamUrl = streamUrl.substring(0, streamUrl.indexOf("?"))

            RetrofitClient.getStreamingUrl(streamUrl, secretToken, clientId, object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    if (response.body() == null) {
                        Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                        updateState(4)
                        return
                    }
                    // Final step; parseResource starts the player, which later reports state 3
                    // through playerResultListener.
                    parseResource("${response.body()}")
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    Toast.makeText(this@PlayService, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                    updateState(4)
                }
            })
        } catch (e: Exception) {
            Log.d(TAG, e.message.toString())
            updateState(4)
            Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Expects a data field that ComEncrypt decodes into JSON with client_id1 and client_id2;
     * stores both ids and the save time. Any failure leaves the stored ids as they were.
     */
    private fun parseClientId(clientIdJson: String) {
        var decryptedJson: String
        try {
            decryptedJson = JSONObject(clientIdJson).getString("data")
            decryptedJson = ComEncrypt.decodeText(decryptedJson)
            val jsonData = JSONObject(decryptedJson)
            val clientId1 = jsonData.getString("client_id1")
            val clientId2 = jsonData.getString("client_id2")

            AppPreference.writeClientId1(this, clientId1)
            AppPreference.writeClientId2(this, clientId2)

            AppPreference.writeTimeToSavedClientId(this, System.currentTimeMillis())
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Hands the url field of the streaming response to the player.
     */
    private fun parseResource(resourceJson: String) {
        val json = JSONObject(resourceJson)
        val linkUrl = json.getString("url")
        exoPlayerManager.play(linkUrl)
    }

    /**
     * Play/pause toggle: state 2 resumes, 3 pauses, 4 only shows the error, and 1 (loading) or 5
     * are ignored. Media session onPlay and onPause both land here, so the action follows state
     * and not the callback that fired.
     */
    fun onBtnPlay() {
        when (state) {
            2 -> {
                resumePlayMusic()
            }
            3 -> {
                pauseMusic()
            }
            4 -> {
                Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * Refused while loading or in error, and does nothing when the current link is empty or the
     * list has one item; otherwise restarts the service at the next index. Example: 4 items with
     * the current one at 3 gives nextPos 4, which wraps to 0.
     */
    fun onBtnNext() {
        when (state) {
            0,
            1,
                -> {
                Toast.makeText(this, resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
                return
            }
            4 -> {

                Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                return
            }
        }

        playLinkVo?.let {
            if (it.strLink?.isEmpty() == true) return
            if (playLinkArr != null && playLinkArr!!.size == 1) return
            playLinkVo?.let {
                if (it.strLink?.isEmpty() == true) return
                var pos = 0
                playLinkArr?.forEachIndexed { index, linkVo ->
                    if (linkVo.nAppLinkId == it.nAppLinkId) {
                        pos = index
                    }
                }

                var nextPos = pos + 1
                if (currentShuffleState) {
                    val range = 0..playLinkArr!!.size - 1
                    nextPos = range.random()
                    if (playLinkArr!!.size - 1 != 0) {
                        while (nextPos == pos) {
                            nextPos = range.random()
                        }
                    }
                }

                nextPos = if (nextPos <= playLinkArr!!.size - 1) {
                    nextPos
                } else {
                    0
                }

                // Goes through startService, so onStartCommand rereads the list, stops the current
                // item and plays the new one.
                start(this, CMD_PLAY, nextPos, playLinkArr!!)
            }
        }
    }

    /**
     * Steps back like onBtnNext steps forward: current at 0 gives -1, which becomes the last
     * index. A one-item list is not refused here; it wraps or shuffles to index 0 and replays the
     * same item.
     */
    fun onBtnPrev() {
        when (state) {
            0,
            1,
            -> {
                Toast.makeText(this, resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
                return
            }
            4 -> {

                Toast.makeText(this, getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
                return
            }
        }
        playLinkVo?.let {
            if (it.strLink?.isEmpty() == true) return
        }

        if (playLinkArr != null && playLinkArr!!.isNotEmpty()) {
            playLinkVo?.let { linkVo ->
                var pos = 0
                playLinkArr?.forEachIndexed { index, obj ->
                    if (obj.nAppLinkId == linkVo.nAppLinkId) {
                        pos = index
                    }
                }

                var prevPos = pos - 1
                if (currentShuffleState) {
                    val range = 0..playLinkArr!!.size - 1
                    prevPos = range.random()
                    if (playLinkArr!!.size - 1 != 0) {
                        while (prevPos == pos) {
                            prevPos = range.random()
                        }
                    }
                }

                prevPos = if (prevPos < 0) {
                    playLinkArr!!.size - 1
                } else {
                    prevPos
                }
                start(this, CMD_PLAY, prevPos, playLinkArr!!)
            }
        }
    }

    /**
     * instance is cleared before stopMusic, so state already reads 2 and updateState(2) inside
     * stopMusic skips its broadcast; onDestroy, reached through stopSelf, sends 2 itself.
     */
    internal fun onBtnClose() {
        playLinkVo = null
        instance = null
        stopMusic()
        stopSelf()
    }

    /**
     * position must be a valid index. If the removed item is the current one, playLinkVo is
     * cleared but the player is not stopped, and next/previous do nothing until another item is
     * started.
     */
    fun onBtnDelete(position: Int) {
        val playId = playLinkVo?.nAppLinkId
        val deleteId = playLinkArr?.get(position)?.nAppLinkId
        if (playId == deleteId) {
            playLinkVo = null
        }
        playLinkArr?.removeAt(position)
    }

    /**
     * Same as the companion start but uses this service's application; next and previous call it.
     */
    fun start(context: Context, cmd: Int, position: Int, arr: LinkArray) {
        val intent = Intent(context, PlayService::class.java)
        intent.putExtra(EXTRA_PLAY_POSITION, position)
        intent.putExtra(EXTRA_CMD, cmd)
        (application as MyApp).setPlayLink(arr)
        context.startService(intent)
    }

    /**
     * isForce resends an unchanged state. The comparison uses state, which reads 2 while instance
     * is null. State 2 reports stopped and discards the listen timer; state 3 reports playing and
     * starts or ticks the timer; other codes are only recorded and broadcast. The notification is
     * refreshed on every call that has a current item, even when the state did not change.
     */
    fun updateState(newState: Int, isForce: Boolean = false) {
        if (isForce || state != newState) {
            playState = newState
            PlayStateReceiver.send(this, newState)
            when (newState) {
                2 -> {
                    // On API 33+ the system media controls build their buttons from the session's
                    // actions and custom actions, so these are set here; below that only the state
                    // is reported, with position -1 for stopped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                                .addCustomAction(
                                    ACTION_PREV_PLAY,
                                    this.getString(R.string.button_prev),
                                    R.drawable.ic_notification_prev
                                )
                                .addCustomAction(
                                    ACTION_NEXT_PLAY,
                                    this.getString(R.string.button_next),
                                    R.drawable.ic_notification_next
                                )
                                .addCustomAction(
                                    ACTION_BTN_CLOSE,
                                    this.getString(R.string.button_close),
                                    R.drawable.ic_notification_close
                                )
                                .setState(PlaybackStateCompat.STATE_STOPPED, -1L, 1.0f)
                                .build()
                        )
                    } else {
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setState(
                                    PlaybackStateCompat.STATE_STOPPED,
                                    -1,
                                    1.0f
                                )
                                .build()
                        )
                    }
                    timerHandler?.let {
                        try {
                            it.removeMessages(0)
                        } catch (e: Exception) {
                            // ignore
                        }
                        timerHandler = null
                    }
                }
                3 -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setActions(PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY)
                                .addCustomAction(
                                    ACTION_PREV_PLAY,
                                    this.getString(R.string.button_prev),
                                    R.drawable.ic_notification_prev
                                )
                                .addCustomAction(
                                    ACTION_NEXT_PLAY,
                                    this.getString(R.string.button_next),
                                    R.drawable.ic_notification_next
                                )
                                .addCustomAction(
                                    ACTION_BTN_CLOSE,
                                    this.getString(R.string.button_close),
                                    R.drawable.ic_notification_close
                                )
                                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                                .build()
                        )
                    } else {
                        mediaSession.setPlaybackState(
                            PlaybackStateCompat.Builder()
                                .setState(
                                    PlaybackStateCompat.STATE_PLAYING,
                                    0,
                                    1.0f
                                )
                                .build()
                        )
                    }
                    // An existing handler gets an immediate tick; otherwise a new one counts from
                    // now, with its first tick after one second.
                    timerHandler?.let {
                        it.sendEmptyMessage(0)
                    } ?: run {
                        timerHandler = TimerHandler(ComTime.getCurrentTime())
                        timerHandler?.sendEmptyMessageDelayed(0, 1000)
                    }
                }
            }
        }
        // The play/pause look follows state, so once instance is null it shows as stopped.
        playLinkVo?.let {
            notificationMgr?.showNotification(
                mediaSession,
                it,
                "",
                (state == 3),
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        notificationMgr = NotificationMgr(this)
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        eventReceiver.registerReceiver(this)
        earphoneReceiver.registerReceiver(this)

        // The session claims media button, transport and queue handling, and its callbacks forward
        // to the instance methods.
        mediaSession = MediaSessionCompat(this, this.getString(R.string.app_name)).apply {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
            )
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    super.onPlay()
                    instance?.onBtnPlay()
                }

                // Pause also calls onBtnPlay, which pauses only when state is 3.
                override fun onPause() {
                    super.onPause()
                    instance?.onBtnPlay()
                }

                // Every key-down, whatever its key code, is passed to EarphoneReceiver, and the
                // event still goes to the default handling afterwards.
                override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
                    val keyEvent = mediaButtonIntent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return super.onMediaButtonEvent(mediaButtonIntent)
                    val action = keyEvent.action
                    if (action == KeyEvent.ACTION_DOWN) {
                        EarphoneReceiver.sendTouchReceiver(this@PlayService)
                    }
                    return super.onMediaButtonEvent(mediaButtonIntent)
                }

                override fun onCustomAction(action: String?, extras: Bundle?) {
                    super.onCustomAction(action, extras)
                    when (action) {
                        ACTION_PREV_PLAY -> instance?.onBtnPrev()
                        ACTION_NEXT_PLAY -> instance?.onBtnNext()
                        ACTION_BTN_PLAY -> instance?.onBtnPlay()
                        ACTION_BTN_CLOSE -> instance?.onBtnClose()
                    }
                }
            })
        }
        // From API 31 a PendingIntent must state its mutability, hence FLAG_IMMUTABLE; older
        // versions register the receiver component with AudioManager instead, which onDestroy
        // undoes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val mediaButtonIntent = Intent(this, SystemEarphoneReceiver::class.java)
            val byMediaButton =
                PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE)
            mediaSession.setMediaButtonReceiver(byMediaButton)
            mediaSession.isActive = true
        } else {
            val cn = ComponentName(this, SystemEarphoneReceiver::class.java)
            audioManager?.registerMediaButtonEventReceiver(cn)
        }

        exoPlayerManager.setOnPlayResultListener(playerResultListener)
        exoPlayerManager.setOnPlayPositionChangeListener(playerPositionChangeListener)
        instance = this
    }

    /**
     * Each start command reloads the whole list from the application into a new LinkArray. A null
     * intent, as on a system restart, is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent ?: return START_NOT_STICKY

        playLinkArr = LinkArray()
        (application as MyApp).getPlayLink(playLinkArr!!)

        // An empty list closes the service.
        if (playLinkArr != null && playLinkArr!!.isEmpty()) {
            onBtnClose()
            return START_NOT_STICKY
        }
        val cmd = when (intent.hasExtra(EXTRA_CMD)) {
            true -> intent.getIntExtra(EXTRA_CMD, CMD_NONE)
            else -> CMD_NONE
        }

        // Reread here so changes made elsewhere apply from the next command.
        currentShuffleState = AppPreference.readPlayRandom(this)
        currentRepeatState = AppPreference.readPlayRepeat(this)

        when (cmd) {
            CMD_PLAY -> {
                val position = intent.getIntExtra(EXTRA_PLAY_POSITION, 0)
                // position must be within the list; stopMusic releases the previous player before
                // the new item is loaded.
                val linkVo = playLinkArr!![position]
                stopMusic()
                playLinkVo = linkVo
                playMusic()
            }

            CMD_STOP -> {
                stopMusic()
            }

            CMD_NONE -> {
                Log.e(TAG, "onStartCommand : unknown command")
            }
            else -> {}
        }

        // Cleared so an icon from the previous item is not reused.
        iconBitmap = null

        playLinkVo?.let {
            notificationMgr?.showNotification(
                mediaSession,
                it,
                "",
                (state == 3),
            )
        }
        return START_NOT_STICKY
    }

    /**
     * instance is cleared first so routed calls during teardown are dropped; state 2 is broadcast
     * directly because, with instance null, updateState(2) inside stopMusic sees no change and
     * sends nothing.
     */
    override fun onDestroy() {
        instance = null
        eventReceiver.unregisterReceiver(this)
        earphoneReceiver.unregisterReceiver(this)
        audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
        audioFocusRequest = null
        mediaSession.release()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            audioManager?.unregisterMediaButtonEventReceiver(ComponentName(this, SystemEarphoneReceiver::class.java))
        }
        timerHandler?.let { it.removeMessages(0); timerHandler = null }
        if (notification != null) {
            stopForeground(true)
            notification = null
        }
        PlayStateReceiver.send(this, 2)
        stopMusic()
        super.onDestroy()
    }

    /**
     * Reads 2 whenever no instance is registered, whatever playState holds.
     */
    val state: Int
        get() {
            return when (instance) {
                null -> 2
                else -> playState
            }
        }

    /**
     * Restores full volume on each volume broadcast; player exceptions are ignored.
     */
    private fun onVolumeChanged() {
        try {
            exoPlayerManager.setVolume(1.0f, 1.0f)
        } catch (e: IllegalStateException) {
            // ignore
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Reuses the focus request built by playMusic. Below API 26 it asks for transient exclusive
     * focus instead. A released player (after a focus loss or an error) is played afresh.
     */
    fun resumePlayMusic() {
        if (exoPlayerManager.exoPlayer == null) return playMusic()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let {
                audioManager?.requestAudioFocus(it)
            }
        } else {
            audioManager?.requestAudioFocus(
                onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
            )
        }
        exoPlayerManager.pauseAndResume()
    }

    /**
     * Requests focus, then starts the song info chain for playLinkVo; sound starts only when that
     * chain succeeds. The focus result is not checked, so loading proceeds whatever it returns.
     * With no current item it only stops. On API 26+ the new request, which accepts delayed gain,
     * replaces the stored one. playLinkVo's strLink must be non-null.
     */
    fun playMusic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .run {
                            setUsage(AudioAttributes.USAGE_MEDIA)
                            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            build()
                        }
                )
                setAcceptsDelayedFocusGain(true)
                setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                build()
            }

            audioFocusRequest?.let {
                audioManager?.requestAudioFocus(it)
            }
        } else {
            audioManager?.requestAudioFocus(
                onAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE
            )
        }

        if (playLinkVo == null) {
            stopMusic()
        }

        if (playLinkArr != null && playLinkVo != null) {
            loadSongInfo(playLinkVo!!.strLink!!) // 노래 정보 loading
        }

        try {
            exoPlayerManager.setVolume(1.0f, 1.0f)
        } catch (e: IllegalStateException) {
            // ignore
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Uses the same pauseAndResume call as resumePlayMusic, so which way it goes depends on the
     * player, while this method always requests state 2.
     */
    fun pauseMusic() {
        exoPlayerManager.pauseAndResume()
        updateState(2)
    }

    /**
     * Releases the player rather than pausing it. Below API 26 focus is abandoned here; on newer
     * versions the request is kept for resumePlayMusic and abandoned only in onDestroy.
     */
    fun stopMusic() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager?.abandonAudioFocus(onAudioFocusChangeListener)
        }
        exoPlayerManager.release()
        updateState(2)
    }
}
