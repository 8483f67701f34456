/*
 * Holds LinkVo entries as a mutable, parcelable list and reorders it in place: by score, id or
 * nOrd, by random shuffle, or by moving entries with certain nPlayType values. renumber and reOrd
 * rewrite each entry's nNo (from 1) and nOrd (from 0) from its current position, so they must run
 * after any reordering. Id lookups come in two kinds: getLinkFromId scans linearly and works in
 * any order, while getLinkBinSearch needs sortById first. Parcel writing and reading share one
 * layout, a count followed by each entry.
 */
package com.alnotia.showa.model.arr

import android.os.Parcel
import android.os.Parcelable

import com.alnotia.showa.common.ComTime
import com.alnotia.showa.model.dataVo.LinkVo

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Random

class LinkArray() : ArrayList<LinkVo>(), Parcelable {

    /**
     * Orders by nScore descending, then by nAppLinkId ascending on ties. Example: scores 5 and 3
     * give compareInt 1, negated to -1, so the score of 5 comes first.
     */
    inner class ScoreComparator : Comparator<LinkVo> {
        override fun compare(lhs: LinkVo, rhs: LinkVo): Int {
            var r = compareInt(lhs.nScore, rhs.nScore) * -1
            if (r == 0) {
                r = compareInt(lhs.nAppLinkId, rhs.nAppLinkId)
            }
            return r
        }

        fun compareInt(arg0: Int, arg1: Int): Int {
            return if (arg0 > arg1) 1 else if (arg0 == arg1) 0 else -1
        }
    }

    /**
     * Ascending nAppLinkId, which is the order binarySearchIndex relies on.
     */
    inner class IdComparator : Comparator<LinkVo> {
        override fun compare(lhs: LinkVo, rhs: LinkVo): Int {
            return compareInt(lhs.nAppLinkId, rhs.nAppLinkId)
        }

        fun compareInt(arg0: Int, arg1: Int): Int {
            return if (arg0 > arg1) 1 else if (arg0 == arg1) 0 else -1
        }
    }

    inner class OrdComparator : Comparator<LinkVo> {
        override fun compare(vo1: LinkVo, vo2: LinkVo): Int {
            return if (vo1.nOrd > vo2.nOrd) 1 else if (vo1.nOrd < vo2.nOrd) -1 else 0
        }
    }

    constructor(source: Parcel): this() {
        readFromParcel(source)
    }

    fun renumber() {
        for (i in 0 until size) {
            val vo = get(i)
            vo.nNo = i+1
        }
    }

    /**
     * Moves entries one at a time, from a random index, into a temporary list until this list is
     * empty, then appends them back; each call reseeds from ComTime.getCurrentTime().
     */
    fun shuffle() {
        val arrShuffle = LinkArray()
        if (size < 2) {
            return // 한개 이하면 셔플할 필요가 없다.
        }
        val rand = Random()
        rand.setSeed(ComTime.getCurrentTime())
        var nPos = 0
        while (size > 0) {
            if (size == 1)
                nPos = 0
            else
                nPos = rand.nextInt(size)
            val vo = get(nPos)
            arrShuffle.add(vo)
            removeAt(nPos)
        }

        nPos = 0
        while (arrShuffle.size > nPos) {
            add(arrShuffle[nPos])
            ++nPos
        }
        arrShuffle.clear()
    }

    fun sort() {
        Collections.sort(this, ScoreComparator())
    }

    fun sortById() {
        Collections.sort(this, IdComparator())
    }

    fun sortByOrd() {
        Collections.sort(this, OrdComparator())
    }

    fun reOrd() {
        for (i in 0 until size) {
            get(i).nOrd = i
        }
    }

    /**
     * True only for 0 <= position < size; it guards the get calls in binarySearchIndex.
     */
    internal fun isValidPosition(position: Int): Boolean {
        return if (position < 0) false else if (size == 0) false else size > position
    }

    fun getIndexFromId(appLinkId: Int): Int {
        for (i in 0 until size) {
            val vo = get(i)
            if (vo.nAppLinkId == appLinkId) {
                return i
            }
        }
        return -1
    }

    fun makeAdsList(adsInterval: Int) {
        // Walks backward so that removeAt does not shift entries not yet visited.
        var i = size-1
        while (i >=0 ) {
            val tempVo = get(i)
            if (tempVo.nPlayType == 98 || tempVo.nPlayType == 100) {
                removeAt(i)
            }
            --i
        }
        // With fewer than adsInterval entries left, the list ends with no type-98 entry. Otherwise
        // one new entry goes in at index 1: 5 entries with interval 3 give 6 entries numbered 1 to
        // 6.
        if (size < adsInterval) {
            return
        }
        val vo = LinkVo()
        vo.nPlayType = 98
        add(1, vo)
        renumber()
    }

    fun makeSkeletonUI(adsInterval: Int) {
        var i = size-1
        while (i >=0 ) {
            val tempVo = get(i)
            if (tempVo.nPlayType == 100) {
                removeAt(i)
            }
            --i
        }
        // The size check keeps adsInterval a valid insert index: 4 entries with interval 4 append
        // the new type-100 entry at the end.
        if (size < adsInterval) {
            return
        }
        val vo = LinkVo()
        vo.nPlayType = 100
        add(adsInterval, vo)
        renumber()
    }

    fun setAdTop() {
        val arr = LinkArray()
        var i = size-1

        // Entries of type 98 or 99 are collected walking backward, then inserted at index 0 from
        // the last collected to the first. Example: [a, X1, b, X2] becomes [X2, X1, a, b].
        while (i >= 0) {
            val vo = get(i)
            if (vo.nPlayType == 98 || vo.nPlayType == 99) {
                removeAt(i)
                arr.add(vo)
            }
            --i
        }

        if (arr.size > 0) {
            for (k in arr.size-1 downTo 0) {
                add(0, arr[k])
            }
        }
    }

    /**
     * Appends to the existing contents without clearing them, reading the count that writeToParcel
     * wrote first.
     */
    fun readFromParcel(source: Parcel) {
        val count = source.readInt()
        for (i in 0 until count) {
            val vo = LinkVo(source)
            add(vo)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(size)
        for (i in 0 until size) {
            val vo = get(i)
            vo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LinkArray> {
        override fun createFromParcel(source: Parcel): LinkArray{
            return LinkArray(source)
        }
        override fun newArray(size: Int) = arrayOfNulls<LinkArray?>(size)
    }

    /**
     * Bounds are inclusive. It needs the list in nAppLinkId ascending order (sortById). An empty
     * list gives end -1 and a result of -1.
     */
    fun binarySearchIndex(start:Int, end: Int, appLinkId: Int) : Int {
        // Each call halves the inclusive range around middle until two or one entries remain,
        // which are compared directly. Example: with ids [2, 5, 8, 11] and target 11, range 0..3
        // has middle 1 holding 5, so the search moves to 2..3, and checking both entries there
        // returns 3.
        val middle = (start+end)/2
        val size = end-start+1
        var linkVo: LinkVo
        return if (size > 2) {
            if (!isValidPosition(middle)) {
                return -1
            }
            linkVo = get(middle)
            if (linkVo.nAppLinkId == appLinkId) {
                middle
            } else {
                if (appLinkId < linkVo.nAppLinkId) {
                    binarySearchIndex(start, middle-1, appLinkId)
                } else {
                    binarySearchIndex(middle+1, end, appLinkId)
                }
            }
        } else if (size == 2) {
            if (!isValidPosition(start)) {
                return -1
            }
            linkVo = get(start);
            if (linkVo.nAppLinkId == appLinkId) {
                start
            } else {
                if (!isValidPosition(end)) {
                    return -1
                }
                linkVo = get(end);
                if (linkVo.nAppLinkId == appLinkId) {
                    end
                } else {
                    -1
                }
            }
        } else {
            if (!isValidPosition(start)) {
                return -1
            }
            linkVo = get(start);
            if (linkVo.nAppLinkId == appLinkId) {
                start
            } else {
                -1
            }
        }
    }

    /**
     * Returns null when not found. The result is only correct after sortById.
     */
    fun getLinkBinSearch(appLinkId: Int): LinkVo? {
        val posit = binarySearchIndex(0, size-1, appLinkId)
        if (posit < 0) {
            return null
        }
        return get(posit)
    }

    /**
     * Linear scan that returns the first match, so unlike getLinkBinSearch it works in any order.
     */
    fun getLinkFromId(appLinkId: Int): LinkVo? {
        val posit = getIndexFromId(appLinkId)
        if (posit < 0) {
            return null
        }

        return get(posit)
    }

}
