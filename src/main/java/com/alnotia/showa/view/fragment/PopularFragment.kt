/*
 * Lists the first 100 links with favorite toggles, a bottom play bar that mirrors PlayService, and
 * native ads placed into the list. initCompleted fills the lists from act, binds the adapter,
 * wires the play bar and syncs it with a running service. It then requests ads and leaves the list
 * in a skeleton state until the ad listener reports a load or a failure. onPlayStateChange and
 * refreshPlayBox keep currentLinkVo and the bar in step with the service by looking the playing
 * link up by id in allLinkArr.
 */
package com.alnotia.showa.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.LiveDataObserver
import app.listener.MultiScreenClickListener
import com.lorratix.adfactory.AdsMgr
import com.lorratix.adfactory.AdsMobile
import com.lorratix.adfactory.Builder
import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.lorratix.adfactory.listener.ListNativeAdsListener
import com.alnotia.showa.R
import com.alnotia.showa.databinding.FragmentPopularBinding
import com.alnotia.showa.databinding.PlayBoxBinding
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.adapter.LinkListAdapter
import kotlinx.coroutines.launch

class PopularFragment : BaseFragment() {
    var binding: FragmentPopularBinding? = null
    private var bottomPlayBox: PlayBoxBinding? = null
    private var playBtnAnim: Animation? = null
    /**
     * Copy of the allLinkArr entry whose nAppLinkId matches the service's current id;
     * refreshPlayBox sets it to null when no service exists.
     */
    internal var currentLinkVo: LinkVo? = null
    var listAdapter: LinkListAdapter? = null
    internal val popularLinkArr = LinkArray()
    /**
     * Holds a copy of every link, so the playing link can be found even when it lies past the
     * first 100 kept in popularLinkArr.
     */
    private val allLinkArr = LinkArray()
    var isSelectAll = true

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = FragmentPopularBinding.inflate(inflater, viewGroup, false)
        bottomPlayBox = binding!!.bottomPlayBox
        return binding!!.root
    }

    override fun initCompleted() {
        popularLinkArr.clear()
        allLinkArr.clear()
        for(linkVo in act.wholeLinkArr) allLinkArr.add(linkVo.copy())

        // Caps the list at 100 entries: with 40 links all 40 are copied, and with 250 only indices
        // 0 to 99 are copied.
        if(act.wholeLinkArr.size < 100){
            for(linkVo in act.wholeLinkArr) popularLinkArr.add(linkVo.copy())
        }else{
            for(i in 0..99) popularLinkArr.add(act.wholeLinkArr[i].copy())
        }

        listAdapter = LinkListAdapter(act, popularLinkArr, onItemClickListener, onItemFavClickListener)
        binding!!.popularRecyclerview.layoutManager = LinearLayoutManager(act)
        binding!!.popularRecyclerview.adapter = listAdapter
        binding!!.popularRecyclerview.adapter?.notifyDataSetChanged()

        // act is the lifecycle owner, so favorite updates are only delivered while act is active.
        act.db.getFavoriteAll().observe(act, LiveDataObserver(this))

        bottomPlayBox?.let { playBox ->
            playBox.playBtn.setOnClickListener(ClickAction(this))
            playBox.prevBtn.setOnClickListener(ActionClickListener(this))
            playBox.nextBtn.setOnClickListener(NavigationClickListener(this))
        }
        bottomPlayBox?.root?.setOnClickListener(MultiScreenClickListener(this))

        if(PlayService.instance != null) {
            PlayService.instance?.exoPlayerManager?.exoPlayer?.let { bottomPlayBox?.playProgressBar?.setPlayer(it) }
            val linkId = PlayService.getCurrentAppLinkId()
            // The loop does not stop at a match, so with duplicate ids the last one wins; with no
            // match, currentLinkVo keeps its earlier value.
            for (linkVo: LinkVo in allLinkArr) if(linkVo.nAppLinkId == linkId) currentLinkVo = linkVo.copy()
            updatePlayButton(PlayService.instance!!.state)
        }
        // Runs with or without a service, so the bar shows the guide text when nothing is playing.
        refreshPlayBox()

        val builder = Builder(act).addXwLogMode(false)
            .addNativeLayout(R.layout.ad_native_admop_medium, R.layout.ad_native_cauly_medium, R.layout.ad_native_facebook_medium, R.layout.ad_native_wad_medium)
            .addAdsListNativeListener(listNativeAdsListener)
        val admgr: AdsMgr? = AdsMobile.getAdsMgr(builder)
        admgr?.loadListNative(AdsMobile.getListNativeData())

        // The list enters a skeleton state that is left only when listNativeAdsListener reports a
        // load or a failure.
        popularLinkArr.makeSkeletonUI(1)
        listAdapter?.notifyDataSetChanged()
    }

    private val listNativeAdsListener = object : ListNativeAdsListener {
        override fun onListNativeLoaded(ads: ViewGroup) {
            listAdapter?.let { adapter->
                popularLinkArr.makeAdsList(1)
                adapter.setAdsViews(ads)
                adapter.notifyDataSetChanged()
            }

        }

        override fun onListNativeFail(errorMsg: String) {
            listAdapter?.setIsSkeleton(false)
            listAdapter?.notifyDataSetChanged()
        }
    }

    private val onItemClickListener = object : OnItemClickListener{
        override fun onItemClickListener(position: Int) {
            act.playSelected(position)
        }
    }

    private val onItemFavClickListener = object : OnItemFavClickListener{
        override fun onItemFavClickListener(position: Int) {
            val linkVo: LinkVo = popularLinkArr[position]
            // Only the inverted flag is written to the database, in a coroutine on act; the
            // entry's own bFav is not changed here.
            val bFav = !linkVo.bFav
            act.launch {
                act.db.setFavorite(linkVo, bFav)
            }
        }
    }

    override fun onPlayStateChange(state: Int) {
        // Rebinds the progress bar and looks the playing link up again by id, then refreshes the
        // bar before updating the button.
        if(PlayService.instance != null) {
            PlayService.instance?.exoPlayerManager?.exoPlayer?.let { bottomPlayBox?.playProgressBar?.setPlayer(it) }
            val nAppLinkId: Int = PlayService.getCurrentAppLinkId()
            for (linkVo: LinkVo in allLinkArr) if(linkVo.nAppLinkId == nAppLinkId) currentLinkVo = linkVo.copy()
        }
        refreshPlayBox()
        updatePlayButton(state)
    }

    fun refreshPlayBox(){
        val service: PlayService? = PlayService.instance
        if(service == null) {
            currentLinkVo = null
            bottomPlayBox?.let { playBox ->
                playBox.playProgressLl.visibility = View.GONE
                playBox.groupNameTv.visibility = View.GONE
                playBox.titleTv.text = getString(R.string.play_guide)
            }
        }else {
            // With a service but no matching link, the bar keeps whatever it showed before.
            currentLinkVo?.let { linkVo ->
                bottomPlayBox?.playProgressLl?.visibility = View.VISIBLE
                bottomPlayBox?.groupNameTv?.visibility = View.VISIBLE
                bottomPlayBox?.titleTv?.text = linkVo.strTitle
                bottomPlayBox?.groupNameTv?.text = linkVo.strGroupName
                bottomPlayBox?.playTimeTv?.text = linkVo.strTime
            }
        }
        // The time listener is registered under TAG on every refresh, whether or not a link was
        // found.
        PlayService.instance?.exoPlayerManager?.setOnPlayTimeChangeListener(onPlayTimeListener, TAG)
    }

    private val onPlayTimeListener = object : ExoPlayerManager.OnPlayTimeListener {
        override fun onPlayTime(position: Long) {
            // position is split as seconds, so 125 gives "2:05".
            val time = String.format("%d:%02d", position/60, position%60)
            bottomPlayBox?.currentTimeTv?.text = time
        }
    }

    fun updatePlayButton(state: Int) {
        // Any running loading animation is cancelled first, so a state outside 0 to 4 still stops
        // it but leaves the icon unchanged.
        playBtnAnim?.cancel()
        playBtnAnim = null
        when (state) {
            0, 2, 4 -> bottomPlayBox?.playBtn?.setImageResource(R.drawable.ic_play_playbar)
            1 -> bottomPlayBox?.let { playBox ->
                playBox.playBtn.setImageResource(R.drawable.ic_loading_playbar)
                playBtnAnim = AnimationUtils.loadAnimation(act, R.anim.wait_play)
                playBox.playBtn.startAnimation(playBtnAnim)
            }
            3 -> bottomPlayBox?.playBtn?.setImageResource(R.drawable.ic_pause_playbar)
        }
    }

    override fun doSelPlayReal(nPlayPosition: Int) {
        // Opens the player with the popular list, so nPlayPosition indexes popularLinkArr, not
        // allLinkArr.
        LinkPlayActivity.selectPlayOpenLinkPlayActivity(act, popularLinkArr, nPlayPosition, LinkPlayActivity.SELECT_PLAY)
    }

    companion object {
        val TAG = PopularFragment::class.java.simpleName
        fun newInstance(): PopularFragment = PopularFragment()
    }
}
