/*
 * Provides a search screen over a list of links handed in through the application object. Typed
 * text is matched against each link's title and group name, and the matching subset fills a
 * RecyclerView whose item clicks open the player screen, sometimes after a timed interstitial ad.
 * A bottom play box mirrors a running PlayService: a receiver registered in onCreate reports state
 * changes, which pick the playing link from allLinks, refresh the title and time views and swap
 * the play button icon. The banner and interstitial ad managers follow the activity's pause,
 * resume and destroy calls.
 */
package com.alnotia.showa.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.listener.BannerAdsListener
import com.lorratix.adfactory.listener.InterstitialAdsListener
import com.alnotia.showa.R
import com.alnotia.showa.broadcast.PlayStateReceiver
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.common.ComTime
import com.alnotia.showa.database.AppDatabase
import com.alnotia.showa.databinding.ActivitySearchBinding
import com.alnotia.showa.databinding.PlayBoxBinding
import com.alnotia.showa.global.MyApp
import com.alnotia.showa.lib.ExoPlayerManager
import app.listener.FavoriteObserver
import app.listener.MultiScreenClickListener
import app.listener.SearchClickListener
import app.listener.SearchEditorActionListener
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.preference.AdPreference
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.adapter.LinkListAdapter
import com.alnotia.showa.view.dialog.WaitDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity()
{
    /**
     * Inflated in onCreate. Every later access uses !!, so no method here may run before onCreate.
     */
    private var binding: ActivitySearchBinding? = null
    /**
     * Holds at most one interstitial manager. Each expired click destroys the previous one before
     * building a new one, and the ad callbacks null it once the ad is finished.
     */
    private var popupAdsMgr :AdsMgr? = null

    private var bannerAdsMgr :AdsMgr? = null

    /**
     * Points at the bottom play box inside binding. All play box updates go through safe calls on
     * it.
     */
    private var playBox: PlayBoxBinding? = null

    lateinit var db: AppDatabase
    private var waitAnimation: Animation? = null

    /**
     * A copy of the entry in allLinks whose nAppLinkId matches the service's current link. Set in
     * onCreate and on each state change, and cleared when no service runs.
     */
    internal var playingLink: LinkVo? = null
    /**
     * An index into searchResultArr, not allLinks, because it is passed to the player together
     * with that filtered list.
     */
    private var selectedIndex = 0

    internal var linkListAdapter: LinkListAdapter? = null
    /**
     * The full set of links, filled from MyApp in onCreate. It is the source every search filters.
     */
    val allLinks: LinkArray = LinkArray()
    /**
     * The filtered subset that the adapter shows and the player receives. It is cleared and
     * refilled in place, so the adapter keeps the same object.
     */
    val searchResultArr: LinkArray = LinkArray()

    private val stateReceiver by lazy { StateReceiver() }

    var isSelectAll = true

    val waitDialog: WaitDialog by lazy {
        WaitDialog(this)
    }

    /*****************************************************************************************
     * 검색어 입력처리
     *****************************************************************************************/
    val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterSearchResults()
            true
        } else {
            false
        }
    }

    /**
     * Runs a search. It reads the query, hides the keyboard, rebuilds searchResultArr from
     * allLinks, toggles the "no results" text and refreshes the list.
     */
    internal fun filterSearchResults() {
        val text = binding!!.searchEditTv.text.toString()

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.searchEditTv.windowToken, 0)

        // An empty query gives an empty result list rather than every link, so the "no results"
        // text shows.
        if (text == "") {
            searchResultArr.clear()
        } else {
            searchResultArr.clear()
            for (vo in allLinks) {
                // Spaces are stripped from both the link text and the query, and the title and
                // group are joined in both orders. With title "abc" and group "xyz", the
                // candidates are "abcxyz" and "xyzabc", so the query "xyz ab" becomes "xyzab" and
                // matches the second.
                val mainLowerTitleText = (vo.strLowerTitle + vo.strGroupName).replace(" ", "")
                val subLowerTitleText = (vo.strGroupName + vo.strLowerTitle).replace(" ", "")

                // Case is ignored, so a query typed in capitals still finds the lower-cased title.
                if (mainLowerTitleText.contains(text.replace(" ",""), true)|| subLowerTitleText.contains(text.replace(" ",""), true)) {
                    searchResultArr.add(vo)
                }
            }
        }

        if (searchResultArr.isEmpty()) {
            binding!!.noSearchTv.visibility = View.VISIBLE
        } else {
            binding!!.noSearchTv.visibility = View.GONE
        }

        // renumber runs on the result list after each rebuild and before the adapter is told to
        // redraw.
        searchResultArr.renumber()
        if (linkListAdapter != null) {
            linkListAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Every outcome of the interstitial ends in openLinkPlayActivity, so a failed or closed ad
     * still opens the player. Shown ads record the popup time, which restarts the interval checked
     * on the next click.
     */
    private val adsPopupListener = object : InterstitialAdsListener{
        override fun onInterstitialCauly() {
            AdPreference.writeLastPopupTime(this@SearchActivity, ComTime.getCurrentTime())
            popupAdsMgr?.onDestroy()
            popupAdsMgr = null

            openLinkPlayActivity()
        }

        override fun onInterstitialClose() {
            AdPreference.writeLastPopupTime(this@SearchActivity, ComTime.getCurrentTime())
            popupAdsMgr?.onDestroy()
            popupAdsMgr = null

            openLinkPlayActivity()
        }

        // When loading fails, no popup time is written, so the next click tries an ad again.
        override fun onInterstitialFailToLoad(errorMessage: String) {
            waitDialog.dismiss()
            openLinkPlayActivity()
        }

        override fun onInterstitialFailToShow(errorMessage: String) {
            waitDialog.dismiss()
            openLinkPlayActivity()
        }

        // The wait dialog shown at click time is dismissed once the ad is ready, then the ad is
        // shown.
        override fun onInterstitialLoaded(adsKey: String) {
            waitDialog.dismiss()
            popupAdsMgr?.showInterstitial()
        }

        override fun onInterstitialOpend() {
        }
    }

    private val onItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            if(!ComEtc.isNetworkConnected(this@SearchActivity)){
                Toast.makeText(this@SearchActivity, getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                return
            }

            // spInterval is in seconds and converted to milliseconds. For example, 30 gives 30000,
            // which is compared against the last popup time.
            val interval = AdsMobile.spInterval * 1000
            val lastPopupTime = AdPreference.readLastPopupTime(this@SearchActivity)
            val isExpired = ComTime.isExpired(this@SearchActivity, lastPopupTime, interval)
            // Stored before any branch so that openLinkPlayActivity, called now or later from an
            // ad callback, uses this click's position.
            selectedIndex = position

            // An interval of zero or less turns the interstitial off entirely.
            if(interval <= 0) {
                openLinkPlayActivity()
            }
            else {
                if(isExpired) {
                    waitDialog.show()

                    popupAdsMgr?.onDestroy()
                    popupAdsMgr = null
                    val builder = Builder(this@SearchActivity)
                        .addXwLogMode(false)
                        .addAdsPopupListener(adsPopupListener)
                    popupAdsMgr = AdsMobile.getAdsMgr(builder)
                    popupAdsMgr?.loadInterstitial(AdsMobile.playPopupData)
                }
                else {
                    openLinkPlayActivity()
                }
            }
        }
    }

    fun openLinkPlayActivity() {
        LinkPlayActivity.selectPlayOpenLinkPlayActivity(this, searchResultArr, selectedIndex, LinkPlayActivity.SELECT_PLAY)
    }

    private val onItemFavClickListener = object : OnItemFavClickListener {
        override fun onItemFavClickListener(position: Int) {
            // Flips the stored favorite flag. The database write runs on the IO dispatcher, and
            // this listener changes no view itself.
            val vo = searchResultArr[position]
            val bFav = !vo.bFav

            CoroutineScope(Dispatchers.IO).launch {
                db.setFavorite(vo, bFav)
            }
        }
    }

    /**
     * Without a service, it clears playingLink and shows the guide text. With a service but no
     * matching link, the views are left as they are.
     */
    fun updatePlayBox(){
        if(PlayService.instance == null) {
            playingLink = null
            playBox?.playProgressLl?.visibility = View.GONE
            playBox?.groupNameTv?.visibility = View.GONE
            playBox?.titleTv?.text = getString(R.string.play_guide)
        }
        else {
            playingLink?.let { play ->
                playBox?.playProgressLl?.visibility = View.VISIBLE
                playBox?.groupNameTv?.visibility = View.VISIBLE

                playBox?.titleTv?.text = play.strTitle
                playBox?.groupNameTv?.text = play.strGroupName

                playBox?.playTimeTv?.text = play.strTime
            }
        }

        // Re-registers the play time listener on each refresh. With no service, the safe call
        // makes this do nothing.
        PlayService.instance?.exoPlayerManager?.setOnPlayTimeChangeListener(onPlayTimeListener, GroupLinkActivity.TAG)
    }

    fun updatePlayButton(nState: Int) {
        // Any running loading animation is cancelled first, so the spin does not carry over to the
        // play or pause icon. A state outside 0 to 4 only cancels it.
        if(waitAnimation != null) {
            waitAnimation!!.cancel()
            waitAnimation = null
        }

        // 1: loading, 3: playing, 0/2/4: not playing
        when(nState) {
            0, 2, 4 -> {
                playBox?.playBtn?.setImageResource(R.drawable.ic_play_playbar)
            }

            1 -> {
                playBox?.let {
                    it.playBtn.setImageResource(R.drawable.ic_loading_playbar)
                    waitAnimation = AnimationUtils.loadAnimation(this, R.anim.wait_play)
                    it.playBtn.startAnimation(waitAnimation)
                }
            }

            3 -> {
                playBox?.playBtn?.setImageResource(R.drawable.ic_pause_playbar)
            }
        }
    }

    private val onPlayTimeListener = object : ExoPlayerManager.OnPlayTimeListener{
        override fun onPlayTime(nSecond: Long) {
            // Formats elapsed seconds as minutes and zero-padded seconds. For example, 125 becomes
            // "2:05".
            val strTime = String.format("%d:%02d", nSecond / 60, nSecond % 60)
            playBox?.currentTimeTv?.text = strTime
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // playBox must be set before any play box update below runs.
        playBox = binding!!.bottomPlayBox

        stateReceiver.registerReceiver(this)

        // Assigned before the favorites observer and the favorite click handler use it.
        db = AppDatabase.getInstance(this)!!

        // banner ad: shown when loaded, hidden on failure
        val bannerLayout = binding!!.bannerLayout
        val builder = Builder(this)
            .addXwLogMode(false)
            .addAdsBannerListener(object : BannerAdsListener {
                override fun onBannerLoaded() {
                    bannerLayout.visibility = View.VISIBLE
                }

                override fun onBannerFailToLoad(errorMessage: String) {
                    bannerLayout.visibility = View.GONE
                }
            })

        bannerAdsMgr = AdsMobile.getAdsMgr(builder)
        bannerAdsMgr?.loadBanner(bannerLayout, AdsMobile.ETCBannerData)

        binding!!.backBtn.setOnClickListener(SearchClickListener(this, 0))
        binding!!.searchBtn.setOnClickListener(ClickAction(this))

        playBox?.let{
            it.playBtn.setOnClickListener(ActionClickListener(this))
            it.prevBtn.setOnClickListener(NavigationClickListener(this))
            it.nextBtn.setOnClickListener(MultiScreenClickListener(this))
        }

        playBox?.root?.setOnClickListener(SearchClickListener(this, 1))

        // Focus goes to the search field while the keyboard is kept hidden until the user taps it.
        binding!!.searchEditTv.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding!!.searchEditTv.windowToken, 0)

        binding!!.searchEditTv.setOnEditorActionListener(SearchEditorActionListener(this))
        binding!!.searchEditTv.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        linkListAdapter = LinkListAdapter(this, searchResultArr, onItemClickListener, onItemFavClickListener)
        binding!!.linkRecyclerview.layoutManager = LinearLayoutManager(this)
        binding!!.linkRecyclerview.adapter = linkListAdapter
        binding!!.linkRecyclerview.adapter?.notifyDataSetChanged()

        // Observed with this activity as the lifecycle owner, so updates stop when the activity is
        // destroyed.
        db.getFavoriteAll().observe(this, FavoriteObserver(this))

        allLinks.clear()
        (this.application as MyApp).getLink(allLinks)
        allLinks.renumber()

        if (PlayService.instance != null) {
            val exoPlayer = PlayService.instance?.exoPlayerManager?.exoPlayer
            if (exoPlayer != null) {
                playBox?.playProgressBar?.setPlayer(exoPlayer)
            }

            // If several links share this id, the last match in allLinks wins.
            val currentAppLinkId: Int = PlayService.getCurrentAppLinkId()
            for (vo in allLinks) {
                if (vo.nAppLinkId == currentAppLinkId) {
                    playingLink = vo.copy()
                }
            }

            val state = PlayService.instance!!.state
            updatePlayButton(state)
        }

        // Called after playingLink is resolved, so the box shows the current link on first
        // display.
        updatePlayBox()
    }

    /**
     * Repeats onCreate's lookup of the player and current link on every state broadcast. It then
     * refreshes the box before the button, so the button animation applies to the updated views.
     */
    inner class StateReceiver: PlayStateReceiver() {
        override fun onStateChanged(nState: Int) {
            if (PlayService.instance != null) {
                val exoPlayer = PlayService.instance?.exoPlayerManager?.exoPlayer
                if (exoPlayer != null) {
                    playBox?.playProgressBar?.setPlayer(exoPlayer)
                }

                val currentAppLinkId: Int = PlayService.getCurrentAppLinkId()
                for (vo in allLinks) {
                    if (vo.nAppLinkId == currentAppLinkId) {
                        playingLink = vo.copy()
                    }
                }
            }

            updatePlayBox()
            updatePlayButton(nState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAdsMgr?.onDestroy()
        popupAdsMgr?.onDestroy()

        // Pairs with the registration in onCreate.
        stateReceiver.unregisterReceiver(this)
    }

    override fun onPause() {
        super.onPause()
        bannerAdsMgr?.onPause()
        popupAdsMgr?.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdsMgr?.onResume()
        popupAdsMgr?.onResume()
    }

    companion object {
        val TAG = SearchActivity::class.java.simpleName
        /**
         * Stores the full link list in the application before starting the activity, because
         * onCreate reads it back from there.
         */
        fun openSearchActivity(act: Activity, wholeLinkArr: LinkArray) {
            val intent = Intent(act, SearchActivity::class.java)
            (act.application as MyApp).setLink(wholeLinkArr)
            act.startActivity(intent)
        }
    }
}
