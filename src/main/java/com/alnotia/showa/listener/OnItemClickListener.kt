/*
 * Reports a click on the list item at the given position.
 */
package com.alnotia.showa.listener

interface OnItemClickListener {
    fun onItemClickListener(position: Int)
}
