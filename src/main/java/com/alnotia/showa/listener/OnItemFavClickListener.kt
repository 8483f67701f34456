/*
 * Reports a favourite click on the list item at the given position.
 */
package com.alnotia.showa.listener

interface OnItemFavClickListener {
    fun onItemFavClickListener(position: Int)
}
