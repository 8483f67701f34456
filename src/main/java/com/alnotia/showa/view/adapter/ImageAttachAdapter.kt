/*
 * Adapter for an attachment strip. Position 0 is always an "add" tile showing how many images are
 * attached out of TOTAL_COUNT. Every later position shows one image path from items with a delete
 * button. Both tiles report clicks through AdapterClickListener with a tag of 0 for add and 1 for
 * delete. setNewImageDataArr replaces the paths and refreshes the whole strip.
 */
package com.alnotia.showa.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ItemAttachImageBinding
import com.alnotia.showa.databinding.ItemImageBinding
import com.alnotia.showa.listener.OnItemClickListener
import app.ui.listeners.AdapterClickListener

class ImageAttachAdapter(val itemClickListener: OnItemClickListener,
                         val itemDeleteClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the image paths. Adapter positions are shifted by one from these indexes because of
     * the add tile.
     */
    var items: ArrayList<String> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size + 1
        // 사진이 존재하지 않을 경우, 1만을 출력합니다.
    }


    inner class ImageAddViewHolder(val binding: ItemAttachImageBinding) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            // Tag 0 marks the add tile; its position is always 0.
            binding.root.setOnClickListener(AdapterClickListener(this@ImageAttachAdapter, position, 0))
            // For example, two attached images show "2/3".
            binding.countTv.text = "${items.size}/$TOTAL_COUNT"
        }
    }

    inner class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Adapter position 2 maps to items[1], since position 0 is the add tile.
            val realPosition = position - 1
            Glide.with(binding.root.context)
                .load(items[realPosition])
                .transform(
                    CenterCrop(),
                    RoundedCorners(ComEtc.dpToPx(binding.root.context, 8))
                )
                .into(binding.pictureIv)

            // The delete click carries the index into items, not the adapter position, with tag 1.
            binding.deleteBtn.setOnClickListener(AdapterClickListener(this@ImageAttachAdapter, realPosition, 1))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // "첨부하기" 버튼 묶어서 보여주도록 처리
        return if (position == 0) VIEW_TYPE_ATTACH_IMAGE else VIEW_TYPE_IMAGE

    }

    // 수신 받은 이미지가 없으면, 첨부 버튼만 보여주도록 설정합니다.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position checks here must agree with getItemViewType, or the cast to the holder type
        // would fail.
        if(position == 0) {
            (holder as ImageAddViewHolder).bind(position)
        } else {
            (holder as ImageViewHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == VIEW_TYPE_ATTACH_IMAGE) {
            ImageAddViewHolder(ItemAttachImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ImageViewHolder(ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Copies the given paths into the existing list instead of keeping the caller's list. Changes
     * to the caller's list afterwards do not reach this adapter.
     */
    fun setNewImageDataArr(arr: ArrayList<String>) {
        items.clear()
        items.addAll(arr)
        // Every row is rebound, so the add tile's counter updates along with the images.
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Shown as the upper count on the add tile.
         */
        const val TOTAL_COUNT = 3
        // Adapter viewType
        const val VIEW_TYPE_ATTACH_IMAGE = 1
        const val VIEW_TYPE_IMAGE = 2
    }
}
