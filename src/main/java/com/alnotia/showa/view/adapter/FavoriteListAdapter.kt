/*
 * Adapter for a drag-reorderable list of favorite links that shows a thumbnail, title, group name
 * and play time for each row. Row background and heart icon follow each link's selected and
 * favorite flags. The move button hands the adapter and holder to FavoriteTouchListener, which can
 * call back into onItemMoved and changeMoveEvent through ItemActionListener. Row and heart clicks
 * go through listeners that get the holder and this adapter. The companion flag overlapCheck is
 * shared by every instance and reset to true by TimeHandler.
 */
package com.alnotia.showa.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.FavoriteTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorratix.adfactory.internal.ads.view.MultiClickListener
import com.lorratix.adfactory.internal.ads.view.AdItemClickListener
import com.alnotia.showa.R
import com.alnotia.showa.common.ComEtc
import com.alnotia.showa.databinding.ItemFavoriteLinkBinding
import com.alnotia.showa.listener.ItemActionListener
import com.alnotia.showa.listener.ItemDragListener
import com.alnotia.showa.listener.OnItemClickListener
import com.alnotia.showa.listener.OnItemFavClickListener
import com.alnotia.showa.listener.OnMovedCompletionListener
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.dataVo.LinkVo
import java.util.Collections

class FavoriteListAdapter(
    val context: Context,
    var favoriteLinkArr: LinkArray,
    val onItemClickListener: OnItemClickListener,
    val onItemFavClickListener: OnItemFavClickListener,
    var itemDragListener: ItemDragListener,
    var onMovedCompletionListener: OnMovedCompletionListener
):RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemActionListener {
    internal var mLastTouchTime: Long = 0
    /**
     * Forwards the end of a drag to the owner so it can act on the new order.
     */
    override fun changeMoveEvent() {
        onMovedCompletionListener.onMovedCompletion()
    }

    /**
     * Runs on the main looper, so any message it handles sets the shared overlapCheck back to true
     * on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    inner class TimeHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            overlapCheck = true
            // Drops any other queued messages with what 0, so one reset is not followed by later
            // ones.
            removeMessages(0)
        }
    }

    override fun getItemCount() = favoriteLinkArr.size

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with((holder as ViewHolder).binding){
            val link:LinkVo = favoriteLinkArr.get(position)
            titleTv.text = link.strTitle
            groupNameTv.text = link.strGroupName
            playTimeTv.text = link.strTime
            // Rounds thumbnails by 4 dp converted to pixels, with a light gray color shown while
            // loading and on failure.
            Glide.with(context).load(link.strIcon)
                .transform(CenterCrop(), RoundedCorners(ComEtc.dpToPx(context,4)))
                .error(R.color.gray_gray_light)
                .placeholder(R.color.gray_gray_light)
                .into(thumbIv)

            // A new touch listener is attached on every bind, because the holder it drags changes
            // as views are recycled.
            moveBtn.setOnTouchListener(FavoriteTouchListener(this@FavoriteListAdapter, holder))

            // Both branches set a color because a recycled row would otherwise keep the previous
            // item's highlight.
            if(link.bSelected) rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_lightblue))
            else rootLl.setBackgroundColor(ContextCompat.getColor(context, R.color.white_white_100))

            if(link.bFav) favoriteToggleBtn.setImageResource(R.drawable.ic_like_on)
            else favoriteToggleBtn.setImageResource(R.drawable.ic_like_off)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemFavoriteLinkBinding = ItemFavoriteLinkBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Swaps both the nOrd values and the list positions of two rows. For example, moving a row
     * with nOrd 3 at index 0 onto one with nOrd 7 at index 1 leaves nOrd 7 at index 1 and nOrd 3
     * at index 0.
     */
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) {
            return
        }

        var favoriteLink: LinkVo? = null
        var favoriteLink2: LinkVo? = null
        var ord = 0
        var ord2 = 0
        // Finds the two links by nAppLinkId rather than by index. If several elements share an id,
        // the last match wins.
        favoriteLinkArr.forEach{ elem ->
            if(elem.nAppLinkId == favoriteLinkArr[fromPosition].nAppLinkId){
                ord = elem.nOrd
                favoriteLink = elem
            }
            if(elem.nAppLinkId == favoriteLinkArr[toPosition].nAppLinkId){
                ord2 = elem.nOrd
                favoriteLink2 = elem
            }
        }

        favoriteLink?.nOrd = ord2
        favoriteLink2?.nOrd = ord

        // The swap runs after the nOrd exchange, so each index keeps the item whose order number
        // now matches its place.
        Collections.swap(favoriteLinkArr, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    companion object {
        /**
         * Kept in the companion so it is shared by every adapter instance, not held per list.
         */
        var overlapCheck = true
        var TOUCH_INTERVAL = 500
    }

    inner class ViewHolder(val binding: ItemFavoriteLinkBinding
    ):RecyclerView.ViewHolder(binding.root) {
        init {
            // Both listeners receive this adapter, so clicks can reach the callbacks it was built
            // with.
            binding.rootLl.setOnClickListener(MultiClickListener(this, this@FavoriteListAdapter))
            binding.favoriteToggleBtn.setOnClickListener(AdItemClickListener(this, this@FavoriteListAdapter))
        }
    }
}
