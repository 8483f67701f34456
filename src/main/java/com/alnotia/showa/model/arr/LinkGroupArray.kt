/*
 * Lists LinkGroupVo entries with a name lookup by nId, which yields an empty string when no id
 * matches, and a filter that gathers the entries with nShowMode 1 into a new list.
 */
package com.alnotia.showa.model.arr

import com.alnotia.showa.model.dataVo.LinkGroupVo

import java.util.ArrayList

class LinkGroupArray : ArrayList<LinkGroupVo>() {

    fun getName(id: Int): String {
        for(i in 0 until size) {
            val vo = get(i)
            if (vo.nId == id) {
                return vo.strName
            }
        }

        return ""
    }

    fun getRunGroup(): LinkGroupArray {
        val arrGroupRun = LinkGroupArray()
        for (vo in this) {
            if (vo.nShowMode == 1) {
                arrGroupRun.add(vo)
            }
        }

        return arrGroupRun
    }
}
