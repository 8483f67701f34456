/*
 * Holds one menu entry that Gson builds from the JSON keys named in @SerializedName, together with
 * a response code and message. It can be passed between Android components as a Parcel. The
 * secondary constructor reads the fields in exactly the order writeToParcel writes them, so a
 * change on one side must be mirrored on the other.
 */
package com.alnotia.showa.model.dataVo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * menu_id is the only property declared var, so it alone can be changed after parsing.
 */
data class MenuVo(
    @SerializedName("res_code") val res_code: Int,
    @SerializedName("res_msg") val res_msg: String,

    @SerializedName("menu_name") val menu_name: String,
    @SerializedName("icon_url") val icon_url: String,
    @SerializedName("act") val act: Int,
    @SerializedName("click_link") val click_link: String,
    @SerializedName("package_name") val package_name: String?,
    @SerializedName("seq") val seq: Int,
    @SerializedName("sort_key") val sort_key: Int,
    @SerializedName("menu_id") var menu_id: Int
) : Parcelable {
    /**
     * A null string read back becomes "", except package_name, which stays null. If the read order
     * drifts from the write order, values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
        ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(res_code)
        parcel.writeString(res_msg)
        parcel.writeString(menu_name)
        parcel.writeString(icon_url)
        parcel.writeInt(act)
        parcel.writeString(click_link)
        // package_name may be written as null, and the constructor reads it back as null.
        parcel.writeString(package_name)
        parcel.writeInt(seq)
        parcel.writeInt(sort_key)
        parcel.writeInt(menu_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls createFromParcel to rebuild a MenuVo, which hands the Parcel to the secondary
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<MenuVo> {
        override fun createFromParcel(parcel: Parcel): MenuVo {
            return MenuVo(parcel)
        }

        override fun newArray(size: Int): Array<MenuVo?> {
            return arrayOfNulls(size)
        }
    }

}
