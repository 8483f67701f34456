/*
 * Binds a LinkArray into RecyclerView rows, choosing for each item, by nPlayType, between an ad
 * slot, a sized placeholder and a normal link row with thumbnail, selection background and
 * favorite icon. Two mutable fields shared by every row steer binding. adsView, set through
 * setAdsViews, supplies the view hosted in ad slots. isSkeleton, set through setIsSkeleton,
 * decides whether placeholder rows show or collapse. Rows that should not appear are collapsed to
 * zero size rather than removed, so getItemCount stays equal to linkArr.size.
 */
package com.alnotia.showa.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.internal.ads.view.AdItemClickListener
import com.lorratix.adfactory.internal.ads.view.MultiClickListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ItemLinkBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray

class LinkListAdapter(val context: Context, var linkArr: LinkArray, val onItemClickListener: OnItemClickListener, val onItemFavClickListener: OnItemFavClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Last LayoutParams given to any row; it is shared by the adapter and overwritten on every
     * bind or collapse, so it only reflects the most recent row touched.
     */
    var params: LinearLayout.LayoutParams? = null

    companion object{
        const val viewType = 0
    }

    /**
     * View placed into ad slot rows; it stays null until setAdsViews is called, and while it is
     * null every ad slot row collapses.
     */
    var adsView: ViewGroup? = null
    /**
     * Starts true, so placeholder rows (type 100) show until setIsSkeleton(false) is called and
     * they are bound again.
     */
    var isSkeleton = true

    /**
     * Hides a row by giving it 0x0 LinearLayout params; the item still counts in getItemCount, and
     * the next bind of this holder restores full width and wrap height.
     */
    private fun collapse(group:ViewGroup){
        params = LinearLayout.LayoutParams(0,0)
        group.layoutParams = params
    }

    override fun getItemCount(): Int {
        return linkArr.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as LinkListAdapter.ViewHolder
        with(vh.binding){
            val mainData = linkArr[position]
            this.titleTv.text = mainData.strTitle
            this.groupNameTv.text = mainData.strGroupName
            this.playTimeTv.text =  mainData.strTime

            // binding.rootLl is bound to the same root_ll id; its size is reset first because a
            // recycled holder may still carry the 0x0 params from collapse.
            val group = vh.itemView.findViewById<ViewGroup>(R.id.root_ll)
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            group.layoutParams = params

            // Clears ad content left from an earlier bind of this holder, so a recycled holder
            // never shows old ad content in another row.
            this.adsLi.removeAllViews()
            when(mainData.nPlayType){
                // ad slot: shows the ads view, or collapses the row when there is none
                98->{
                    this.contentsLi.visibility = View.GONE
                    this.adsLi.visibility = View.VISIBLE

                    // Turns off row clicks for the ad slot; the normal-row branch turns them back
                    // on for recycled holders.
                    this.rootLl.isClickable = false

                    // With no ads view, the row collapses and binding returns early, leaving adsLi
                    // empty.
                    if(adsView == null){
                        collapse(group)
                        return
                    }

                    // If placing the ads view throws, the row is collapsed instead of the bind
                    // failing.
                    try{
                        adsView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                        val adsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        this.adsLi.layoutParams = adsParams
                        this.adsLi.addView(adsView)
                        this.rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.white_white_100))

                    }catch (exc:java.lang.Exception){
                        collapse(group)
                    }
                }
                // placeholder row, shown only while in skeleton mode
                100->{
                    // In skeleton mode the placeholder gets a fixed 80dp-high area in adsLi;
                    // otherwise it collapses to zero.
                    if(isSkeleton){
                        this.contentsLi.visibility = View.GONE
                        this.adsLi.visibility = View.VISIBLE

                        this.rootLl.isClickable = false

                        val adsParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ComEtc.dpToPx(context,80))
                        this.adsLi.layoutParams = adsParams
                    }else{
                        collapse(group)
                    }
                }
                else->{
                    this.contentsLi.visibility = View.VISIBLE
                    this.adsLi.visibility = View.GONE

                    this.rootLl.isClickable = true

                    // Thumbnail is center-cropped with 4dp rounded corners; the light gray color
                    // shows while loading and when loading fails.
                    Glide.with(context)
                            .load(mainData.strIcon)
                            .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context,4)))
                            .error(R.color.gray_gray_light)
                            .placeholder(R.color.gray_gray_light)
                            .into(this.thumbIv)

                    // Background and favorite icon are set in both branches, so a recycled holder
                    // never keeps the previous item's state.
                    if(mainData.bSelected) this.rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_lightblue))
                    else this.rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.white_white_100))
                    if(mainData.bFav) this.favoriteToggleBtn.setImageResource(R.drawable.ic_like_on)
                    else this.favoriteToggleBtn.setImageResource(R.drawable.ic_like_off)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
                ItemLinkBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Listeners are attached once per holder, not on each bind, and receive the holder and the
     * adapter rather than a position.
     */
    inner class ViewHolder(val binding: ItemLinkBinding): RecyclerView.ViewHolder(binding.root){
        init {
            binding.rootLl.setOnClickListener(AdItemClickListener(this,this@LinkListAdapter))
            binding.favoriteToggleBtn.setOnClickListener(MultiClickListener(this,this@LinkListAdapter))
        }
    }

    /**
     * Detaches ad content when a holder is recycled, but only once an ads view has been set.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (adsView != null) {
            val vh = holder as LinkListAdapter.ViewHolder
            vh.binding.adsLi.removeAllViews()
        }
        super.onViewRecycled(holder)
    }

    /**
     * Does not notify the adapter; ad slot rows pick up the view on their next bind.
     */
    fun setAdsViews(ads : ViewGroup){
        adsView = ads
    }

    /**
     * Also does not notify; placeholder rows show or collapse only when they are bound again.
     */
    fun setIsSkeleton(isSkeleton:Boolean){
        this.isSkeleton = isSkeleton
    }

}
