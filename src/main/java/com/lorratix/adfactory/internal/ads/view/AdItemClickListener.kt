/*
 * Forwards a click either to the ad banner's click handler or to an item callback of a
 * favorite-list or link-list adapter. Each constructor fills one pair of fields. onClick acts on
 * the first pair whose fields are both set, checking the banner pair first, then favorites, then
 * links.
 */
package com.lorratix.adfactory.internal.ads.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.alnotia.showa.view.adapter.FavoriteListAdapter
import com.alnotia.showa.view.adapter.LinkListAdapter

class AdItemClickListener: View.OnClickListener{
    private var adsView: XwAdsBannerView? = null
    private var ads: XwVoAds? = null
    private var favHolder: FavoriteListAdapter.ViewHolder? = null
    private var favAdapter: FavoriteListAdapter? = null
    private var linkHolder: LinkListAdapter.ViewHolder? = null
    private var linkAdapter: LinkListAdapter? = null

    constructor(v: XwAdsBannerView, adsVo: XwVoAds){
        adsView = v
        ads = adsVo
    }
    constructor(h: FavoriteListAdapter.ViewHolder, a: FavoriteListAdapter){
        favHolder = h
        favAdapter = a
    }
    constructor(h: LinkListAdapter.ViewHolder,a: LinkListAdapter){
        linkHolder = h
        linkAdapter = a
    }

    override fun onClick(v: View?) {
        when{
            (adsView != null && ads != null) ->{
                // The clicked view is passed on, so v must not be null.
                XwAdsBannerView.onAdsClick(adsView!!, ads!!, v!!)
            }
            (favAdapter != null && favHolder != null) ->{
                // A holder whose item was removed, or is not yet laid out, reports NO_POSITION.
                // The click is then dropped instead of passing -1 to the callback.
                if (favHolder!!.adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                favAdapter!!.onItemFavClickListener
                    .onItemFavClickListener(
                        favHolder!!.adapterPosition
                    )
            }
            (linkAdapter!= null && linkHolder != null) ->{
                // Applies the same position guard as the favorite branch.
                if (linkHolder!!.adapterPosition == RecyclerView.NO_POSITION) {
                    return
                }
                linkAdapter!!.onItemClickListener.onItemClickListener(linkHolder!!.adapterPosition)
            }
        }
    }



}
