/*
 * Binds a LinkArray into play-list rows showing title, group name, time, thumbnail, selection
 * background and favorite icon. Items whose nPlayType is 98, 99 or 100 stay in the list but
 * collapse to zero size, so positions still match linkArr. Each holder gets its listeners once at
 * creation. The row and the delete button share PlayLinkClickListener, told apart by its last
 * argument. The favorite button uses MultiClickListener.
 */
package com.alnotia.showa.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.internal.ads.view.MultiClickListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ItemPlayLinkBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.model.arr.LinkArray

import app.ui.listeners.PlayLinkClickListener

class PlayLinkListAdapter(val context: Context, var linkArr: LinkArray, val onItemClickListener: OnItemClickListener, val onItemFavClickListener: OnItemFavClickListener, val onItemDeleteClickListener: OnItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by every row and overwritten on each bind, so it only holds the params of the last
     * row bound.
     */
    var params: LinearLayout.LayoutParams? = null

    companion object{
        const val viewType = 0
    }

    override fun getItemCount(): Int {
        return linkArr.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PlayLinkListAdapter.ViewHolder
        with(vh.binding){
            val mainData = linkArr[position]
            val group = vh.itemView.findViewById<ViewGroup>(R.id.root_ll)
            // Full size is restored before the type check, because a recycled holder may still
            // carry the 0x0 params of a collapsed special row.
            params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            group.layoutParams = params

            when(mainData.nPlayType){
                // special rows are not shown in the play list
                100, 99, 98->{
                    // Collapsed rows skip texts and image, so their old content stays hidden until
                    // a normal item is bound and overwrites it.
                    params = LinearLayout.LayoutParams(0,0)
                    group.layoutParams = params
                }
                else->{
                    this.titleTv.text = mainData.strTitle
                    this.groupNameTv.text = mainData.strGroupName
                    this.playTimeTv.text =  mainData.strTime

                    // Thumbnail is center-cropped with 4dp rounded corners, with light gray shown
                    // while loading and when loading fails.
                    Glide.with(context)
                        .load(mainData.strIcon)
                        .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context,4)))
                        .error(R.color.gray_gray_light)
                        .placeholder(R.color.gray_gray_light)
                        .into(this.thumbIv)

                    // Both states are always written, so a recycled holder never keeps the earlier
                    // item's highlight or favorite icon.
                    if(mainData.bSelected) this.rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_lightblue))
                    else  this.rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.white_white_100))

                    if(mainData.bFav) this.favoriteToggleBtn.setImageResource(R.drawable.ic_like_on)
                    else this.favoriteToggleBtn.setImageResource(R.drawable.ic_like_off)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemPlayLinkBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemPlayLinkBinding): RecyclerView.ViewHolder(binding.root){
        init {
            // 0 marks a tap on the whole row and 1, two lines below, a tap on the delete button.
            binding.rootLl.setOnClickListener(PlayLinkClickListener(this,this@PlayLinkListAdapter, 0))
            binding.favoriteToggleBtn.setOnClickListener(MultiClickListener(this,this@PlayLinkListAdapter))
            binding.deleteBtn.setOnClickListener(PlayLinkClickListener(this,this@PlayLinkListAdapter, 1))
        }
    }

}
