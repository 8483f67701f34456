package com.lorratix.adfactory.internal.ads.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.alnotia.showa.view.adapter.FavoriteListAdapter
import com.alnotia.showa.view.adapter.LinkListAdapter
import gun0912.tedimagepicker.adapter.SelectedMediaAdapter

/**
 * Each constructor fills exactly one pair of fields, so only one branch of onClick can match. The
 * branches are checked in the order written.
 */
class AdItemClickListener: View.OnClickListener{
    private var adsView: XwAdsBannerView? = null
    private var ads: XwVoAds? = null
    private var favHolder: FavoriteListAdapter.ViewHolder? = null
    private var favAdapter: FavoriteListAdapter? = null
    private var linkHolder: LinkListAdapter.ViewHolder? = null
    private var linkAdapter: LinkListAdapter? = null
    private var selectedAdapter: SelectedMediaAdapter? = null
    private var selectedHolder: SelectedMediaAdapter.MediaViewHolder? = null

    constructor(v: XwAdsBannerView, li: XwVoAds){
        adsView = v
        ads = li
    }
    constructor(h: FavoriteListAdapter.ViewHolder, a: FavoriteListAdapter){
        favHolder = h
        favAdapter = a
    }
    constructor(h: LinkListAdapter.ViewHolder,a: LinkListAdapter){
        linkHolder = h
        linkAdapter = a
    }
    constructor(a: SelectedMediaAdapter, h: SelectedMediaAdapter.MediaViewHolder){
        selectedAdapter = a
        selectedHolder = h
    }

    override fun onClick(v: View?) {
        when{
            (adsView != null && ads != null) ->{
                // Only this branch needs the clicked view, and a null view throws here.
                XwAdsBannerView.onAdsClick(adsView!!, ads!!, v!!)
            }
            (favAdapter != null && favHolder != null) ->{
                // The position is read at click time rather than bind time, so a recycled holder
                // reports the row it shows now. NO_POSITION means the row was removed or a layout
                // is pending, and the click is ignored.
                if (favHolder!!.adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                favAdapter!!.onItemFavClickListener
                    .onItemFavClickListener(
                        favHolder!!.adapterPosition
                    )
            }
            (linkAdapter!= null && linkHolder != null) ->{
                if (linkHolder!!.adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                linkAdapter!!.onItemClickListener.onItemClickListener(linkHolder!!.adapterPosition)
            }
            (selectedHolder != null && selectedAdapter != null) ->{
                // This uses the same NO_POSITION guard as the other rows. The clear callback is
                // optional, so without one the click does nothing.
                selectedHolder!!.adapterPosition.takeIf { pos -> pos != RecyclerView.NO_POSITION }
                    ?.let {
                        val item = selectedAdapter!!.getItem(it)
                        selectedAdapter!!.onClearClickListener?.invoke(item)
                    }
            }
        }
    }



}
