package com.alnotia.showa.listener

/**
 * A list whose rows are dragged: each step of a drag moves a row, and the drop ends the move.
 */
interface ItemActionListener {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun changeMoveEvent()
}
