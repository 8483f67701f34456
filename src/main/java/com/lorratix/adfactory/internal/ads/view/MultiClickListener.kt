/*
 * Routes one View.OnClickListener class to five different click targets, picked by which public
 * constructor built it. Each constructor stores an integer tag and two untyped references. onClick
 * casts the references back according to that tag. Tag 0 forwards to the banner view's static
 * click handler. Tags 1 to 4 look up the clicked row's adapter position and pass it to the
 * matching adapter listener.
 */
package com.lorratix.adfactory.internal.ads.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorratix.adfactory.internal.db.data.vo.XwVoAds
import com.alnotia.showa.view.adapter.FavoriteListAdapter
import com.alnotia.showa.view.adapter.GroupListAdapter
import com.alnotia.showa.view.adapter.LinkListAdapter
import com.alnotia.showa.view.adapter.PlayLinkListAdapter

/**
 * The private constructor can only be reached through the typed constructors below, so kind always
 * matches the real types of first and second, and the casts in onClick hold.
 */
class MultiClickListener private constructor(private val kind:Int, private val first:Any, private val second:Any):
    View.OnClickListener {
    constructor(v:XwAdsBannerView, ads:XwVoAds):this(0, v, ads)
    constructor(vh:FavoriteListAdapter.ViewHolder, adapter:FavoriteListAdapter):this(1, vh, adapter)
    constructor(vh:GroupListAdapter.ViewHolder, adapter:GroupListAdapter):this(2, vh, adapter)
    constructor(vh:LinkListAdapter.ViewHolder, adapter:LinkListAdapter):this(3, vh, adapter)
    constructor(vh:PlayLinkListAdapter.ViewHolder, adapter:PlayLinkListAdapter):this(4, vh, adapter)

    override fun onClick(v: View?) {
        when(kind) {
            // The clicked view is asserted non-null before being handed to the banner handler.
            0->XwAdsBannerView.onAdsClick(first as XwAdsBannerView, second as XwVoAds, v!!)

            1->{
                val vh = first as FavoriteListAdapter.ViewHolder
                val adapter = second as FavoriteListAdapter
                // The position is read when the click happens, not captured at bind time, so a
                // moved row reports its current index. RecyclerView gives NO_POSITION while the
                // holder is detached or an adapter update is pending, and such clicks are dropped.
                val position: Int = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onItemClickListener.onItemClickListener(position)
                }
            }

            2->{
                val vh = first as GroupListAdapter.ViewHolder
                val adapter = second as GroupListAdapter
                val position: Int = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onItemClickListener.onItemClickListener(position)
                }
            }

            3->{
                val vh = first as LinkListAdapter.ViewHolder
                val adapter = second as LinkListAdapter
                val position: Int = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Link rows (kinds 3 and 4) report through the favourite listener, not the
                    // item listener used by kinds 1 and 2.
                    adapter.onItemFavClickListener.onItemFavClickListener(position)
                }
            }

            4->{
                val vh = first as PlayLinkListAdapter.ViewHolder
                val adapter = second as PlayLinkListAdapter
                val position: Int = vh.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.onItemFavClickListener.onItemFavClickListener(position)
                }
            }

        }
    }
}
