/*
 * Serves three roles at once. As a data class, its generated copy() is what MyApp uses to give
 * each screen its own objects. It is also a Room entity keyed by nAppLinkId, and a Parcelable
 * whose reading constructor mirrors writeToParcel. copy() is shallow, but every field is a
 * primitive or an immutable String, so a copy shares nothing mutable.
 */
package com.alnotia.showa.model.dataVo

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One playable link of the server list, stored in tb_link. LinkArray writes it into a Parcel
 * field by field.
 */
@Entity(tableName = "tb_link")
data class LinkVo(
    @PrimaryKey var nAppLinkId: Int = 0,
    var nGroupId: Int = 0,
    var nLinkId: Int = 0,
    var nOrd: Int = 0,
    var strIcon: String = "",
    var strTitle: String = "",
    var nMediaType: Int = 0,
    var nPlayType: Int = 0,
    var nPlayMode: Int = 0,
    var nSortType: Int = 0,
    var strLink: String = "",
    var strTime: String = "",
    var nScore: Int = 0,
    var nMin: Int = 0,
    var nMax: Int = 0,
    var nCheckMode: Int = 0,
    var strChatKey: String = "",
    var lyricsId: Int = 0,
    var nNo: Int = 0,
    var strGroupName: String = "",
    var bFav: Boolean = false,
    var bSelected: Boolean = false,
    var strLowerTitle: String = "",
    var strAdsTag: String = ""
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, with ints and strings
     * interleaved; adding or moving a field on one side only shifts every later read onto the
     * wrong field. A null string that is read becomes "".
     */
    constructor(source: Parcel) : this(
        source.readInt(), source.readInt(), source.readInt(), source.readInt(),
        source.readString() ?: "", source.readString() ?: "",
        source.readInt(), source.readInt(), source.readInt(), source.readInt(),
        source.readString() ?: "", source.readString() ?: "",
        source.readInt(), source.readInt(), source.readInt(), source.readInt(),
        source.readString() ?: "", source.readInt(), source.readInt(), source.readString() ?: "",
        source.readInt() != 0, source.readInt() != 0, source.readString() ?: "", source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(nAppLinkId); dest.writeInt(nGroupId); dest.writeInt(nLinkId); dest.writeInt(nOrd)
        dest.writeString(strIcon); dest.writeString(strTitle)
        dest.writeInt(nMediaType); dest.writeInt(nPlayType); dest.writeInt(nPlayMode); dest.writeInt(nSortType)
        dest.writeString(strLink); dest.writeString(strTime)
        dest.writeInt(nScore); dest.writeInt(nMin); dest.writeInt(nMax); dest.writeInt(nCheckMode)
        dest.writeString(strChatKey); dest.writeInt(lyricsId); dest.writeInt(nNo); dest.writeString(strGroupName)
        // Booleans travel as ints, 1 or 0; the reader turns any non-zero value back into true.
        dest.writeInt(if (bFav) 1 else 0); dest.writeInt(if (bSelected) 1 else 0)
        dest.writeString(strLowerTitle); dest.writeString(strAdsTag)
    }

    /**
     * 0: none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LinkVo> {
        override fun createFromParcel(source: Parcel) = LinkVo(source)
        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int) = arrayOfNulls<LinkVo?>(size)
    }
}
