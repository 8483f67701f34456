/*
 * Adapter that shows one row per link group, with the group's name and a rounded image loaded by
 * Glide. Taps on a row go through MultiClickListener, which gets the holder and this adapter, from
 * which the constructor's click listener can be reached. The list comes from the constructor and
 * is only read here.
 */
package com.alnotia.showa.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.internal.ads.view.MultiClickListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ItemGroupBinding
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.dataVo.LinkGroupVo

class GroupListAdapter(val context: Context,
                       val groupArr: LinkGroupArray,
                       val onItemClickListener: OnItemClickListener
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    inner class ViewHolder(val binding: ItemGroupBinding)
        : RecyclerView.ViewHolder(binding.root) {
        init {

            // The listener is attached once when the holder is created, not on each bind, so
            // recycled rows keep a single listener.
            binding.rootLl.setOnClickListener(MultiClickListener(this, this@GroupListAdapter))

        }
    }

    override fun getItemCount() = groupArr.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as ViewHolder).binding){
            // Reads by adapter position, so the position must stay within groupArr.size as
            // reported by getItemCount.
            val group: LinkGroupVo = groupArr.get(position)
            this.groupNameTv.text = group.strName
            // Corners are rounded by 4 dp converted to pixels. The same background drawable covers
            // loading and failed loads, so rows never show an empty image.
            Glide.with(context).load(group.strGroupImg)
                .transform(
                    CenterCrop(),
                    RoundedCorners(ComEtc.dpToPx(context, 4))
                )
                .placeholder(R.drawable.group_img_background)
                .error(R.drawable.group_img_background)
                .into(this.groupIv)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemGroupBinding = ItemGroupBinding.inflate(LayoutInflater.from(context),parent,false)
        return ViewHolder(binding)
    }
}
