/*
 * Shows the favorite links in a drag-reorderable list above a play box that follows the playback
 * service. initCompleted snapshots the activity's link list, wires the adapter, touch helper and
 * play box buttons, and observes the database's favorite query. initCompleted and
 * onPlayStateChange both find the playing link by id in the snapshot, mark whether it is in
 * favoriteArr, then refresh the play box and play button. A finished drag ends in
 * onMovedCompletion, which writes every favorite's order to the database. onCreateView must run
 * before initCompleted, because binding throws while _binding is null.
 */
package com.alnotia.showa.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorratix.adfactory.etc.ClickAction
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.lorratix.adfactory.internal.ads.view.NavigationClickListener
import com.alnotia.showa.R
import com.alnotia.showa.databinding.FragmentFavoriteBinding
import com.alnotia.showa.databinding.PlayBoxBinding
import com.alnotia.showa.lib.ExoPlayerManager
import com.alnotia.showa.listener.ItemDragListener
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.listener.OnMovedCompletionListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.adapter.FavoriteListAdapter
import com.alnotia.showa.view.adapter.ItemTouchHelperCallback

import app.listener.LiveDataObserver
import app.listener.MultiScreenClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavoriteFragment: BaseFragment() {
    private var _binding : FragmentFavoriteBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    internal val binding get() = _binding!!
    private var playBoxBinding : PlayBoxBinding? = null
    private var loadingAnimation: Animation? = null
    lateinit var itemTouchHelper : ItemTouchHelper
    /**
     * Holds a copy of an entry from wholeLinkArr, so setting its bFav never changes that list.
     */
    internal var currentLink : LinkVo? = null
    internal var favoriteAdapter : FavoriteListAdapter? = null
    /**
     * Set to true while order writes run, and reset to false after they succeed or throw.
     */
    internal var isOrderChanged: Boolean = false
    var wholeLinkArr : LinkArray = LinkArray( )
    var favoriteArr : LinkArray =  LinkArray( )
    var isSelectAll = true


    private val onItemClickListener = object : OnItemClickListener {
        override fun onItemClickListener(position: Int) {
            act.playSelected(position)
        }
    }

    private val onItemFavClickListener = object : OnItemFavClickListener {
        override fun onItemFavClickListener(position: Int) {
            // The position indexes favoriteArr, the list the adapter was built on. Only the
            // inverted flag is sent to the database, and vo itself is left unchanged here.
            val vo = favoriteArr[position]
            val bFav = !vo.bFav
            act.launch {
                act.db.setFavorite(vo, bFav )
            }
        }
    }

    /**
     * With no service, this clears currentLink and shows the guide text. With a service and a
     * currentLink, it fills the fields. With a service but no currentLink, it leaves the box as it
     * is. The time listener is registered in every case, but the safe call does nothing when there
     * is no service.
     */
    fun updatePlayBox() {
        if (PlayService.instance==null){
            currentLink = null
            playBoxBinding?.apply {
                playProgressLl.visibility = View.GONE
                groupNameTv.visibility = View.GONE
                titleTv.text = getString(R.string.play_guide)
            }
        }
        else if(currentLink!=null){
            currentLink?.let { vo ->
                playBoxBinding?.apply {
                    playProgressLl.visibility = View.VISIBLE
                    groupNameTv.visibility = View.VISIBLE
                    titleTv.text = vo.strTitle
                    groupNameTv.text = vo.strGroupName
                    playTimeTv.text = vo.strTime
                }
            }
        }

        PlayService.instance?.exoPlayerManager?.setOnPlayTimeChangeListener(onPlayTimeListener,TAG)
    }

    fun updatePlayButton(state:Int) {
        // The animation is cancelled first on every call, so a spinner left from state 1 stops
        // once any new state arrives.
        loadingAnimation?.cancel()
        loadingAnimation = null

        // 0, 2, 4: play icon / 1: loading / 3: pause icon
        when(state){
            0,
            2,
            4 -> {
                playBoxBinding?.playBtn?.setImageResource(R.drawable.ic_play_playbar)
            }
            1->{
                playBoxBinding?.let {
                    it.playBtn.setImageResource(R.drawable.ic_loading_playbar)
                    loadingAnimation = AnimationUtils.loadAnimation(act, R.anim.wait_play)
                    it.playBtn.startAnimation(	loadingAnimation)
                }

                // Returns early so the animation just started is kept. States outside 0–4 leave
                // the icon unchanged.
                return
            }
            3->playBoxBinding?.playBtn?.setImageResource(R.drawable.ic_pause_playbar)
        }

    }
    private var onPlayTimeListener = object: ExoPlayerManager.OnPlayTimeListener {
        override fun onPlayTime(nTimeSec: Long) {
            // For example, 125 seconds gives min 2 and sec 5, which formats as "2:05". Minutes do
            // not wrap into hours, so 3725 seconds shows as "62:05".
            val min = nTimeSec / 60
            val sec = nTimeSec % 60L
            val strTime = String.format( "%d:%02d", min, sec )


            playBoxBinding?.currentTimeTv?.text = strTime
        }
    }

    private var onItemDragListener = object : ItemDragListener{
        override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }

    private var onMovedCompletionListener = object : OnMovedCompletionListener{
        override fun onMovedCompletion() {
            isOrderChanged = true
            act.launch {
               try {
                   //로컬디비 반영
                   for (link in favoriteArr){
                       // Writes nOrd for every item as it now stands in favoriteArr, not only the
                       // moved ones.
                       act.db.updateOrd(link.nOrd, link.nAppLinkId)
                   }
                   // Only the success path switches to Main to reset the flag. The catch block
                   // resets it on the coroutine's own dispatcher.
                   withContext(Dispatchers.Main) {
                       isOrderChanged = false
                   }

               }catch (e: Exception){
                   isOrderChanged = false
               }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root view itself.
        _binding = FragmentFavoriteBinding.inflate(inflater,container,false)
        playBoxBinding = binding.bottomPlayBox

        return binding.root
    }

    override fun doSelPlayReal(pos : Int) {
        // pos indexes favoriteArr, so the player opens with the favorite list as its queue.
        LinkPlayActivity.selectPlayOpenLinkPlayActivity(act,favoriteArr,pos,LinkPlayActivity.SELECT_PLAY )
    }

    override fun initCompleted() {
        // Clearing first keeps repeated calls from adding duplicate copies.
        wholeLinkArr.clear()
        for(item  in act.wholeLinkArr){
            wholeLinkArr.add(item.copy())
        }

        favoriteAdapter = FavoriteListAdapter(act,favoriteArr,onItemClickListener,onItemFavClickListener,onItemDragListener,onMovedCompletionListener)
        binding.favoriteRecyclerview.apply {
            layoutManager = LinearLayoutManager(act)
            adapter = favoriteAdapter
            adapter?.notifyDataSetChanged()
        }

        // onItemDragListener calls startDrag on this lateinit helper, so no drag may start before
        // this point.
        val itemTouchHelperCallback = ItemTouchHelperCallback(favoriteAdapter!!)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(binding.favoriteRecyclerview)

        act.db.getFavoriteAll().observe(act, LiveDataObserver(this))

        playBoxBinding?.apply {
            playBtn.setOnClickListener(ClickAction(this@FavoriteFragment))
            prevBtn.setOnClickListener(ActionClickListener(this@FavoriteFragment))
            nextBtn.setOnClickListener(NavigationClickListener(this@FavoriteFragment))
        }
        playBoxBinding?.root?.setOnClickListener(MultiScreenClickListener(this@FavoriteFragment))

        PlayService.instance?.let{

            it.exoPlayerManager?.let{pm->
                pm.exoPlayer?.let{
                    playBoxBinding?.playProgressBar?.setPlayer(it)
                }
            }

            // currentLink becomes a copy of each link whose id matches. The inner scan then sets
            // bFav to true at the first matching favorite and to false for earlier ones. For
            // example, with favorite ids [3, 7] and current id 7, the first pass sets false and
            // the second sets true and breaks. If favoriteArr is empty, bFav keeps the copied
            // value. If no link matches, currentLink keeps its previous value.
            var id = PlayService.getCurrentAppLinkId()
            for( link  in wholeLinkArr){
                if(link.nAppLinkId==id) {
                    currentLink = link.copy()
                    //현재링크의 즐겨찾기 구분
                    for(favorite in favoriteArr){
                        if(currentLink==null)
                            continue
                        else if(currentLink!!.nAppLinkId==favorite.nAppLinkId){
                            currentLink!!.bFav = true
                            break
                        }else
                            currentLink!!.bFav = false
                    }
                }
            }
            // Uses the service's own current state, because initCompleted has no state passed in.
            updatePlayButton(PlayService.instance!!.state)
        }

        updatePlayBox()
    }
    /**
     * Repeats the lookup from initCompleted, but updates the play button with the state from the
     * caller. The box is refreshed before the button.
     */
    override fun onPlayStateChange(state: Int) {
        PlayService.instance?.let{
            it.exoPlayerManager?.let{pm->
                pm.exoPlayer?.let{
                    playBoxBinding?.playProgressBar?.setPlayer(it)
                }
            }

            var id = PlayService.getCurrentAppLinkId()
            for( link  in wholeLinkArr){
                if(link.nAppLinkId==id) {
                    currentLink = link.copy()
                    //현재링크의 즐겨찾기 구분
                    for(favorite in favoriteArr){
                        if(currentLink==null)
                            continue
                        else if(currentLink!!.nAppLinkId==favorite.nAppLinkId){
                            currentLink!!.bFav = true
                            break
                        }else
                            currentLink!!.bFav = false
                    }
                }
            }
        }
        updatePlayBox()
        updatePlayButton(state)
    }

    companion object {
        /**
         * Key used when registering the play time listener with the player manager.
         */
        val TAG = "FavoriteFragment"
        fun newInstance() = FavoriteFragment()
    }
}
