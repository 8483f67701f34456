/*
 * Shows one image per URL in imageUrlArr as a page, loading each into the page's photo view with
 * Glide. The MutableLiveData passed in is kept on the adapter, and the adapter is what each page's
 * click listener receives.
 */
package com.alnotia.showa.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.lorratix.adfactory.internal.ads.view.ActionClickListener
import com.alnotia.showa.databinding.ItemPhotoBinding

class PhotoViewPagerAdapter(val photoViewComponentViewsIsVisible: MutableLiveData<Boolean>, val imageUrlArr: ArrayList<String>) :
    RecyclerView.Adapter<PhotoViewPagerAdapter.PhotoViewHolder>() {
    companion object{
        const val viewType = 0
    }

    override fun getItemCount(): Int {
        return imageUrlArr.size
    }

    inner class PhotoViewHolder(val binding: ItemPhotoBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(position:Int) {
            val imageUrl = imageUrlArr[position]

            Glide.with(binding.root.context)
                .load(imageUrl)
                .into(binding.photoView)

            // A new listener is set on every bind; it gets the adapter, not the position or the
            // holder.
            binding.photoView.setOnClickListener(ActionClickListener(this@PhotoViewPagerAdapter))
        }
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PhotoViewHolder(binding)
    }

}
