/*
 * Callback that starts a drag for the given RecyclerView row holder.
 */
package com.alnotia.showa.listener

import androidx.recyclerview.widget.RecyclerView

interface ItemDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
