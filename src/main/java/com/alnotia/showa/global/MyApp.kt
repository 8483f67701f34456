package com.alnotia.showa.global

import android.app.Application
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.arr.LinkSpcArray
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkVo

/**
 * The Application. It hands lists from one screen to the next: the lists the splash screen synced
 * (whole*), the list a screen plays, the list the search screen searches and the chosen group.
 * Each get copies into the caller's list; a song list gets copies of its songs, so that one screen's
 * marks stay off another's.
 */
open class MyApp : Application() {
    val wholeLinkArr = LinkArray()
    val wholeGroupArr = LinkGroupArray()
    val wholeSpcArr = LinkSpcArray()
    private val playLinkArr = LinkArray()
    private val linkArr = LinkArray()
    var groupVo: LinkGroupVo? = null

    fun setMainLink(arr: LinkArray) = copy(arr, wholeLinkArr)
    fun getMainLink(dest: LinkArray) = copy(wholeLinkArr, dest)
    fun setMainGroupArr(arr: LinkGroupArray) = copy(arr, wholeGroupArr)
    fun getMainGroupArr(dest: LinkGroupArray) = copy(wholeGroupArr, dest)
    fun setMainSpcArr(arr: LinkSpcArray) = copy(arr, wholeSpcArr)
    fun getMainSpcArr(dest: LinkSpcArray) = copy(wholeSpcArr, dest)
    fun setPlayLink(arr: LinkArray) = copy(arr, playLinkArr)
    fun getPlayLink(dest: LinkArray) = copy(playLinkArr, dest)
    fun setLink(arr: LinkArray) = copy(arr, linkArr)
    fun getLink(dest: LinkArray) = copy(linkArr, dest)

    fun setGroupLink(vo: LinkGroupVo) {
        groupVo = vo
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> copy(from: MutableList<T>, to: MutableList<T>) {
        if (from === to) return
        val items = from.map { if (it is LinkVo) it.copy() as T else it }
        to.clear()
        to.addAll(items)
    }
}
