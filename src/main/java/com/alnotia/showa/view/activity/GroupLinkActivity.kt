/*
 * Shows the links of one group, lets the user select links, mark them as favorites and play them,
 * and mirrors the playback service in a bottom play box. The companion function stores the group
 * and the full link list in MyApp. onCreate reads them back, keeps only this group's links in
 * detailLinks, sorts them, and binds them to the list. Item clicks open LinkPlayActivity, first
 * through an interstitial ad when the popup interval has expired. Playback changes arrive through
 * StateReceiver, which refreshes playingLink, the play box and the play button. Ad managers are
 * created on demand, get pause and resume calls from the lifecycle methods, and are destroyed in
 * onDestroy.
 */
package com.alnotia.showa.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import app.listener.FavoriteObserver
import app.listener.GroupLinkNavClickListener
import app.listener.GroupLinkPlayClickListener
import app.listener.GroupLinkSelectClickListener
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.alnotia.showa.R
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.databinding.ActivityGroupLinkBinding
import com.alnotia.showa.databinding.PlayBoxBinding
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.adapter.LinkListAdapter
import com.alnotia.showa.view.dialog.WaitDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Play a selected Group
 */
class GroupLinkActivity : AppCompatActivity() {
    /**
     * Assigned first thing in onCreate; every view access below goes through it, so reading it
     * earlier would throw.
     */
    lateinit var binding: ActivityGroupLinkBinding
    /**
     * Points at the bottomPlayBox included in binding, so it can only be set after binding is
     * inflated.
     */
    lateinit var playBoxBinding: PlayBoxBinding
    /**
     * Created on first use, which is the first show or dismiss.
     */
    val waitDialog: WaitDialog by lazy {
        WaitDialog(this)
    }
    /**
     * Obtained with !! in onCreate, so a null instance fails there rather than at the first
     * database call.
     */
    lateinit var db: AppDatabase
    /**
     * Copy of the playLinks entry whose nAppLinkId equals the service's current id; updatePlayBox
     * clears it when no service exists.
     */
    internal var playingLink: LinkVo? = null
    /**
     * Index into detailLinks recorded on item click and read later by openLinkPlayActivity,
     * possibly only after an ad closes.
     */
    private var selectedPosition = 0
    /**
     * Kept so updatePlayButton can cancel the loading animation on the next state change.
     */
    private var playBtnAnimation: Animation? = null
    internal var adapter: LinkListAdapter? = null
    /**
     * One manager per load: loadInterstitialAd replaces it, and the close callbacks destroy it and
     * set it to null.
     */
    private var interstitialAdsMgr: AdsMgr? = null
    private var bannerAdsMgr: AdsMgr? = null
    var groupVo = LinkGroupVo()
    /**
     * All links handed over through MyApp; matched against the service's current id to find
     * playingLink.
     */
    val playLinks = LinkArray()
    /**
     * Only this group's links; the adapter shows this list and click positions index it.
     */
    val detailLinks = LinkArray()
    /**
     * Flipped first and then copied to every link's bSelected when the select-all control is
     * pressed.
     */
    var isSelectAll = true
    /**
     * After the interstitial ad is closed or fails, opens the player.
     */
    private val adsPopupListener = object : InterstitialAdsListener {
        override fun onInterstitialOpend() {}

        override fun onInterstitialClose() {
            // Recording the time here restarts the interval that ComTime.isExpired checks on the
            // next click.
            AdPreference.writeLastPopupTime(this@GroupLinkActivity, ComTime.getCurrentTime())
            interstitialAdsMgr?.onDestroy()
            interstitialAdsMgr = null
            openLinkPlayActivity()
        }

        override fun onInterstitialFailToLoad(errorMessage: String) {
            // Failures leave the last popup time unchanged, so the next click tries an ad again.
            waitDialog.dismiss()
            openLinkPlayActivity()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            openLinkPlayActivity()
        }

        override fun onInterstitialLoaded(adsKey: String) {
            // The dialog shown in loadInterstitialAd is closed here; the player opens only later,
            // from the close callback.
            waitDialog.dismiss()
            interstitialAdsMgr?.showInterstitial()
        }

        override fun onInterstitialCauly() {
            // Handled exactly like a normal close.
            AdPreference.writeLastPopupTime(this@GroupLinkActivity, ComTime.getCurrentTime())
            interstitialAdsMgr?.onDestroy()
            interstitialAdsMgr = null
            openLinkPlayActivity()
        }
    }
    private val onItemClickListener = object : OnItemClickListener {
        /**
         * Opens the player for the clicked link, showing an interstitial ad first
         * when the popup interval has passed.
         * @param position
         */
        override fun onItemClickListener(position: Int) {
            // Without a network only a toast appears, and selectedPosition keeps its old value.
            if (!ComEtc.isNetworkConnected(this@GroupLinkActivity)) { // Check the network
                Toast.makeText(
                    this@GroupLinkActivity,
                    getString(R.string.check_internet),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // A 30 from getSpInterval becomes 30000 ms, the unit passed to isExpired.
                val timeInterval = AdsMobile.getSpInterval() * 1000 // popup interval in milliseconds
                val lastPopupTime =
                    AdPreference.readLastPopupTime(this@GroupLinkActivity)
                val expired = ComTime.isExpired(
                    this@GroupLinkActivity,
                    lastPopupTime,
                    timeInterval
                )
                // Stored before branching because both paths open the player with it, and the ad
                // path does so asynchronously.
                selectedPosition =
                    position
                // An interval of zero or less disables the ad whatever expired says.
                if (timeInterval <= 0) {
                    openLinkPlayActivity() // open IMMEDIATLY
                } else {
                    if (expired) {
                        loadInterstitialAd() // show the interstitial ad first
                    } else {
                        openLinkPlayActivity() // open IMMEDIATLY
                    }
                }
            }
        }
    }
    /**
     * Toggles the favorite flag of the clicked link in the database.
     */
    private val onItemFavClickListener = object : OnItemFavClickListener {
        override fun onItemFavClickListener(position: Int) {
            // Only the inverted flag is written to the database. vo.bFav follows later from the
            // favoriteAll observer, not here.
            val vo = detailLinks[position]
            val isFav = !vo.bFav
            // Each click starts a new IO scope for the write, so the main thread does not wait on
            // the database.
            CoroutineScope(Dispatchers.IO).launch {
                db.setFavorite(vo, isFav)
            }
        }
    }
    /**
     * Handles clicks on the screen and play box buttons.
     */
    inner class OnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Matches by view identity; each branch pairs a screen button with a play box view.
            when (view) {
                binding.backBtn, playBoxBinding.prevBtn -> {
                    finish()
                }
                binding.playSelectBtn, playBoxBinding.nextBtn -> {
                    playSelectedLinks()
                }
                binding.selectAllBtn, playBoxBinding.root -> {
                    isSelectAll = !isSelectAll
                    for (vo in detailLinks) {
                        vo.bSelected = isSelectAll
                    }
                    binding.selectAllBtn.text = if (isSelectAll) resources.getString(R.string.select_all) else resources.getString(
                        R.string.unselect_all
                    )
                    adapter?.notifyDataSetChanged()
                }
                binding.favoriteSelectBtn -> {
                    // With nothing selected only a toast appears and no selection is cleared.
                    val selectedCount = countSelected()
                    if (selectedCount == 0) {
                        Toast.makeText(
                            this@GroupLinkActivity,
                            getString(R.string.select_favorite_link),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    for (vo in detailLinks) {
                        if (vo.bSelected) {
                            // bFav is set locally at once so the list redraws without waiting for
                            // the database write.
                            vo.bFav = true
                            CoroutineScope(Dispatchers.IO).launch {
                                db.setFavorite(vo, true)
                            }
                        }
                    }
                    // The selection is cleared only after all writes are launched, because the
                    // loop reads bSelected.
                    resetSelectAll()
                    adapter?.notifyDataSetChanged()
                    Toast.makeText(
                        this@GroupLinkActivity,
                        getString(R.string.added_to_favorite),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                playBoxBinding.playBtn -> {
                    // Flips playWhenReady on the service's player, which pauses or resumes
                    // playback.
                    PlayService.instance?.exoPlayerManager?.exoPlayer?.playWhenReady = !PlayService.instance?.exoPlayerManager?.exoPlayer?.playWhenReady!!
                }
            }
        }
    }
    private val onPlayTimeListener = object : ExoPlayerManager.OnPlayTimeListener {
        override fun onPlayTime(curPosition: Long) {
            // curPosition is split as seconds: 125 gives 2 and 5, shown as "2:05"; minutes are not
            // padded, so 605 gives "10:05".
            val minute: Long = curPosition / 60
            val second: Long = curPosition % 60
            val playTime = "$minute:%02d".format(second)
            playBoxBinding.currentTimeTv.text = playTime
        }

    }
    companion object {
        /**
         * Also the key under which onPlayTimeListener is registered with ExoPlayerManager.
         */
        val TAG = "GroupLinkActivity"
        /**
         * Opens GroupLinkActivity for the given group; the data is handed over through MyApp.
         * @param act calling activity
         * @param groupVo clicked group
         * @param wholeLinkArr all links
         */
        fun openGroupLinkActivity(act: Activity, groupVo: LinkGroupVo, wholeLinkArr: LinkArray) {
            val intent = Intent(act, GroupLinkActivity::class.java)
            // Data travels through MyApp rather than intent extras; onCreate reads groupVo and the
            // play links back from it.
            val app = act.application as MyApp
            app.setGroupLink(groupVo)
            app.setPlayLink(wholeLinkArr)
            act.startActivity(intent)
        }
    }
    /**
     * Lazy so onCreate and onDestroy work with the same receiver instance.
     */
    private val stateReceiverLazy = lazy {
        StateReceiver()
    }
    inner class StateReceiver: PlayStateReceiver() {
        /**
         * Updates the play box when the playback state changes.
         * @param state
         */
        override fun onStateChanged(state: Int) {
            // When no service exists, playingLink is left as it is here, and updatePlayBox then
            // clears it.
            if (PlayService.instance != null) {
                PlayService.instance?.exoPlayerManager?.exoPlayer?.let {
                    playBoxBinding.playProgressBar.setPlayer(
                        it
                    )
                }

                // The id read here is matched against playLinks below.
                val currentId: Int = PlayService.getCurrentAppLinkId()
                // The loop does not stop at a match, so with duplicate ids the last entry wins.
                for (vo in playLinks) {
                    if (vo.nAppLinkId == currentId) {
                        playingLink = vo.copy()
                    }
                }
            }
            updatePlayBox()
            updatePlayButton(state)
        }
    }
    /**
     * initialize activity
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // UI initialize
        binding = ActivityGroupLinkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        playBoxBinding = binding.bottomPlayBox
        // state receiver initialize
        stateReceiverLazy.value.registerReceiver(this@GroupLinkActivity)
        // database initialize
        db = AppDatabase.getInstance(this)!!
        // group and its links initialize
        playLinks.clear()
        val app = application as MyApp
        app.getPlayLink(playLinks)
        // finish does not return, so the rest of onCreate still runs, with detailLinks left empty.
        if (app.groupVo == null) {
            finish()
        } else {
            // The filter below compares each link's nGroupId with this group's nId.
            this.groupVo.set(app.groupVo)
            for (vo in playLinks) {
                if (vo.nGroupId == this.groupVo.nId) {
                    detailLinks.add(vo)
                }
            }
            detailLinks.sort()
            // Renumbering runs after sorting, so numbers follow the sorted order.
            detailLinks.renumber()
            binding.titleTv.text = this.groupVo.strName
        }
        // list initialize
        adapter = LinkListAdapter(this, detailLinks, onItemClickListener, onItemFavClickListener)
        binding.groupLinkRecyclerview.layoutManager = LinearLayoutManager(this)
        binding.groupLinkRecyclerview.adapter = adapter
        adapter?.notifyDataSetChanged()
        // Tied to this activity's lifecycle; FavoriteObserver receives the activity to reflect
        // favorite changes.
        db.getFavoriteAll().observe(this, FavoriteObserver(this))
        // The same listener types serve the screen controls with 0 and the play box controls with
        // 1.
        binding.backBtn.setOnClickListener(GroupLinkNavClickListener(this, 0))
        binding.playSelectBtn.setOnClickListener(GroupLinkPlayClickListener(this, 0))
        binding.selectAllBtn.setOnClickListener(GroupLinkSelectClickListener(this, 0))
        binding.favoriteSelectBtn.setOnClickListener(ClickAction(this))
        playBoxBinding.playBtn.setOnClickListener(ActionClickListener(this))
        playBoxBinding.prevBtn.setOnClickListener(GroupLinkNavClickListener(this, 1))
        playBoxBinding.nextBtn.setOnClickListener(GroupLinkPlayClickListener(this, 1))
        playBoxBinding.root.setOnClickListener(GroupLinkSelectClickListener(this, 1))
        // The banner area is shown only after a banner loads and hidden on failure.
        val bannerLayout = binding.bannerLayout
        val builder = Builder(this).addXwLogMode(false).addAdsBannerListener(object :
            BannerAdsListener {
            override fun onBannerLoaded() {
                bannerLayout.visibility = View.VISIBLE
            }
            override fun onBannerFailToLoad(msg: String) {
                bannerLayout.visibility = View.GONE
            }
        })
        bannerAdsMgr = AdsMobile.getAdsMgr(builder)
        bannerAdsMgr?.loadBanner(bannerLayout, AdsMobile.getETCBannerData())
        // Repeats the StateReceiver sync so a service that is already playing shows in the play
        // box when the screen opens.
        if (PlayService.instance != null) {
            PlayService.instance?.exoPlayerManager?.exoPlayer?.let {
                playBoxBinding.playProgressBar.setPlayer(
                    it
                )
            }

            val currentId: Int = PlayService.getCurrentAppLinkId()
            for (vo in playLinks) {
                if (vo.nAppLinkId == currentId) {
                    playingLink = vo.copy()
                }
            }
            // The state is read directly from the service, which was checked non-null above.
            updatePlayButton(PlayService.instance!!.state)
        }
        updatePlayBox()
    }

    /**
     * Releases the ad managers.
     */
    override fun onDestroy() {
        // Undoes the registration from onCreate, then releases both ad managers.
        stateReceiverLazy.value.unregisterReceiver(this)
        interstitialAdsMgr?.onDestroy()
        bannerAdsMgr?.onDestroy()
        super.onDestroy()
    }

    /**
     * application layer pause, advertising pause
     */
    override fun onPause() {
        // Pause and resume are forwarded to both managers; either may be null.
        interstitialAdsMgr?.onPause()
        bannerAdsMgr?.onPause()
        super.onPause()
    }

    /**
     * Resumes the ads.
     */
    override fun onResume() {
        interstitialAdsMgr?.onResume()
        bannerAdsMgr?.onResume()
        super.onResume()
    }
    /**
     * Clears all selections and resets the select-all button.
     */
    private fun resetSelectAll() {
        // Resets the select-all control to its starting state, showing the select_all label.
        for (vo in detailLinks) {
            vo.bSelected = false
        }
        isSelectAll = true
        binding.selectAllBtn.text =
            if (isSelectAll) resources.getString(R.string.select_all) else resources.getString(R.string.unselect_all)
    }
    /**
     * Opens LinkPlayActivity with the group's links at the selected position.
     */
    private fun openLinkPlayActivity() {
        // Passes the whole group list with the clicked index, unlike playSelectedLinks, which
        // passes only the chosen links.
        LinkPlayActivity.selectPlayOpenLinkPlayActivity(this, detailLinks, selectedPosition, LinkPlayActivity.SELECT_PLAY)
    }
    /**
     * Plays the selected links.
     */
    internal fun playSelectedLinks() {
        // The chosen links are copied with bSelected false, keeping detailLinks order, and play
        // starts at index 0.
        val tmpLinks = LinkArray()
        for (vo in detailLinks) {
            if (vo.bSelected) tmpLinks.add(vo.copy(bSelected = false))
        }
        // The selection is reset on both paths, so the list redraws with nothing checked.
        if (tmpLinks.size == 0) {
            Toast.makeText(this, getString(R.string.select_play_link), Toast.LENGTH_SHORT).show()
            resetSelectAll()
            adapter?.notifyDataSetChanged()
            return
        } else {
            resetSelectAll()
            adapter?.notifyDataSetChanged()
            LinkPlayActivity.selectPlayOpenLinkPlayActivity(
                this,
                tmpLinks,
                0,
                LinkPlayActivity.SELECT_PLAY
            )
        }
    }
    /**
     * Returns the number of selected links.
     */
    internal fun countSelected(): Int {
        var selectedCount = 0
        for (vo in detailLinks) {
            if (vo.bSelected) selectedCount++
        }
        return selectedCount
    }
    /**
     * Loads the interstitial ad; the listener opens the player afterwards.
     */
    internal fun loadInterstitialAd() {
        // The dialog stays up until a listener callback dismisses it; the old manager is destroyed
        // before a new one is built, so at most one exists.
        waitDialog.show()
        interstitialAdsMgr?.onDestroy()
        interstitialAdsMgr = null
        val builder =
            Builder(this).addXwLogMode(false).addAdsPopupListener(adsPopupListener)
        interstitialAdsMgr = AdsMobile.getAdsMgr(builder)
        interstitialAdsMgr?.loadInterstitial(AdsMobile.getPlayPopupData())
    }
    /**
     * Shows the playing link in the play box and registers the play time listener.
     */
    private fun updatePlayBox() {
        val service = PlayService.instance
        // With no service the play box falls back to the guide text; with a service but no
        // playingLink the views keep their current content.
        if (service == null) {
            playingLink = null
            playBoxBinding.playProgressLl.visibility = View.GONE
            playBoxBinding.groupNameTv.visibility = View.GONE
            playBoxBinding.titleTv.text = getString(R.string.play_guide)
        } else {
            val linkVo = playingLink
            if (linkVo != null) {
                playBoxBinding.playProgressLl.visibility = View.VISIBLE
                playBoxBinding.groupNameTv.visibility = View.VISIBLE
                playBoxBinding.titleTv.text = linkVo.strTitle
                playBoxBinding.groupNameTv.text = linkVo.strGroupName
                playBoxBinding.playTimeTv.text = linkVo.strTime
            }
        }
        // Registered again on each update under TAG, and only when a service exists.
        PlayService.instance?.exoPlayerManager?.setOnPlayTimeChangeListener(onPlayTimeListener, TAG)
    }
    /**
     * when update play button, change play state ui
     * @param state play state of the service: 1 loading, 3 playing, 0, 2 and 4 stopped
     */
    fun updatePlayButton(state: Int) {
        // The old animation is always cancelled; a state outside the listed values then leaves the
        // icon unchanged.
        playBtnAnimation?.cancel()
        playBtnAnimation = null
        when (state) {
            0, 2, 4 -> playBoxBinding.playBtn.setImageResource(R.drawable.ic_play_playbar)
            1 -> {
                playBoxBinding.playBtn.setImageResource(R.drawable.ic_loading_playbar)
                // Only the loading state, 1, runs the wait_play animation on the button.
                playBtnAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_play)
                playBoxBinding.playBtn.startAnimation(playBtnAnimation)
            }
            3 -> playBoxBinding.playBtn.setImageResource(R.drawable.ic_pause_playbar)
        }
    }
}
