/*
 * Keeps ad-related settings in the app-private shared preferences file "CONFIG", with a typed read
 * and write pair per setting built on generic helpers keyed by file name and key. Int, long and
 * boolean settings are stored as given and fall back to a fixed default when absent. Most
 * identifier strings are written as passed in but run through ComEncrypt.decodeText on read, so
 * callers hand the writers text already in encoded form. The GoogleAid pair works the other way
 * round: it encodes on write and returns the stored text on read.
 */
package com.alnotia.showa.preference

import android.content.Context
import android.content.SharedPreferences
import com.alnotia.showa.common.ComEncrypt

/**
 * Holds no state of its own; every call opens the preferences through the Context passed in, so
 * any Context of the same app reaches the same "CONFIG" file.
 */
object AdPreference {

    /**
     * Returns 0 when the key was never written, as does the deny-permission count; most other int
     * readers below default to 1.
     */
    fun readAdRunTime(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "AdRunTime", 0)
    }

    fun readAdSpType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "AdSpType", 1)
    }

    fun readAdType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "AdType", 1)
    }

    fun readAdmobAppId(context: Context) : String {
        // The !! holds because getString returns the non-null "" default when the key is absent,
        // and writeStringValue only stores non-null text. An empty result skips ComEncrypt and is
        // returned as "", so with nothing stored the caller gets "".
        val strAdmobId: String = AdPreference.readStringValue(context, "CONFIG", "PrefSpId", "")!!
        return if (strAdmobId.isEmpty()) strAdmobId else ComEncrypt.decodeText(strAdmobId)
    }

    fun readAdmobBanner1(context: Context) : String {
        val strAdBan1: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmBan1", "")!!
        return if (strAdBan1.isEmpty()) strAdBan1 else ComEncrypt.decodeText(strAdBan1)
    }

    fun readAdmobBanner2(context: Context) : String {
        val strAdBan2: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmBan2", "")!!
        return if (strAdBan2.isEmpty()) strAdBan2 else ComEncrypt.decodeText(strAdBan2)
    }

    fun readAdmobNative1(context: Context) : String {
        val strAdNat1: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPlayNat1", "")!!
        return if (strAdNat1.isEmpty()) strAdNat1 else ComEncrypt.decodeText(strAdNat1)
    }

    fun readAdmobNative2(context: Context) : String {
        val strAdNat2: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPlayNat2", "")!!
        return if (strAdNat2.isEmpty()) strAdNat2 else ComEncrypt.decodeText(strAdNat2)
    }

    fun readAdmobNative3(context: Context) : String {
        val strAdNat3: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPlayNat3", "")!!
        return if (strAdNat3.isEmpty()) strAdNat3 else ComEncrypt.decodeText(strAdNat3)
    }

    fun readAdmobPopup1(context: Context) : String {
        val strPop1: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPop1", "")!!
        return if (strPop1.isEmpty()) strPop1 else ComEncrypt.decodeText(strPop1)
    }

    fun readAdmobPopup2(context: Context) : String {
        val strPop2: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPop2", "")!!
        return if (strPop2.isEmpty()) strPop2 else ComEncrypt.decodeText(strPop2)
    }

    fun readAdmobPopup3(context: Context) : String {
        val strPop3: String = AdPreference.readStringValue(context, "CONFIG", "PrefAmPop3", "")!!
        return if (strPop3.isEmpty()) strPop3 else ComEncrypt.decodeText(strPop3)
    }

    fun readAppnextPopup1(context: Context) : String {
        val strPop1: String = AdPreference.readStringValue(context, "CONFIG", "PrefInAnPop1", "")!!
        // Same outcome as the isEmpty form above: an empty stored value yields "", and only
        // non-empty text is decoded.
        return if (strPop1.isNotEmpty()) ComEncrypt.decodeText(strPop1) else ""
    }

    fun readAppnextPopup2(context: Context) : String {
        val strPop2: String = AdPreference.readStringValue(context, "CONFIG", "PrefInAnPop2", "")!!
        return if (strPop2.isNotEmpty()) ComEncrypt.decodeText(strPop2) else ""
    }

    fun readBannerGroupKey1(context: Context) : String {
        val strBanKey: String = AdPreference.readStringValue(context, "CONFIG", "Prefbagkey1", "")!!
        return if (strBanKey.isEmpty()) strBanKey else ComEncrypt.decodeText(strBanKey)
    }

    /**
     * Generic boolean reader; getBoolean throws ClassCastException if the key holds another type,
     * which matters because every setting shares the one "CONFIG" file.
     */
    fun readBooleanValue(context: Context, strName: String, strKey: String, defValue: Boolean) : Boolean {
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE).getBoolean(strKey, defValue)
    }

    fun readDenyUnityPermissionCount(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "DenyUnitPermissionCount", 0)
    }

    /**
     * Returns the stored text without decoding, which is the form produced by
     * ComEncrypt.encodeText in writeEncGoogleAid, or "" if never written; the nullable type comes
     * straight from readStringValue.
     */
    fun readEncGoogleAid(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "GoogleAid", "")
    }

    fun readExitAdType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "ExAdType", 1)
    }

    /**
     * Reads the key "FirstLogin"; it reads false until writeFirstExecute stores true.
     */
    fun readFirstExecute(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "FirstLogin", false)
    }

    fun readInmobiBannerId(context: Context) : Long {
        val strInBanId: String = AdPreference.readStringValue(context, "CONFIG", "PrefInBanId", "")!!
        // An empty value yields 0; otherwise the decoded text must be a decimal long, since toLong
        // throws NumberFormatException on anything else. For example, decoded "123" gives 123L.
        return if (strInBanId.isEmpty()) 0 else ComEncrypt.decodeText(strInBanId).toLong()
    }

    fun readInmobiId(context: Context) : String {
        val strInId: String = AdPreference.readStringValue(context, "CONFIG", "PrefInId", "")!!
        return if (strInId.isEmpty()) strInId else ComEncrypt.decodeText(strInId)
    }

    /**
     * Same rule as the banner ID: empty gives 0, and non-numeric decoded text throws.
     */
    fun readInmobiPopupId(context: Context) : Long {
        val strInPopId: String = AdPreference.readStringValue(context, "CONFIG", "PrefInPopId", "")!!
        return if (strInPopId.isEmpty()) 0 else ComEncrypt.decodeText(strInPopId).toLong()
    }

    /**
     * The default is returned only when the key is absent; a stored 0 comes back as 0, not as the
     * default.
     */
    fun readIntValue(context: Context, strName: String, strKey: String, defValue: Int) : Int {
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE).getInt(strKey, defValue)
    }

    fun readLastPlayPopupTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastPlayPopupTime", 0)
    }

    fun readLastPopupAdType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "LastPopupAdType", 1)
    }

    /**
     * Kept under a separate key from LastPlayPopupTime, and both default to 0 until written.
     */
    fun readLastPopupTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastPopupTime", 0)
    }

    fun readLongValue(context: Context, strName: String, strKey: String, defValue: Long) : Long {
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE).getLong(strKey, defValue)
    }

    /**
     * The default of 600000 applies only until writePopupAdInterval stores a value; the interval
     * is an Int, while the popup times are Longs.
     */
    fun readPopupAdInterval(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "PAdInterval", 600000)
    }

    fun readPopupGroupKey1(context: Context) : String {
        val strPopKey: String = AdPreference.readStringValue(context, "CONFIG", "Prefpogkey1", "")!!
        return if (strPopKey.isEmpty()) strPopKey else ComEncrypt.decodeText(strPopKey)
    }

    fun readRunMode(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "RMode", 1)
    }

    fun readStartAppId(context: Context) : String {
        val strStartId: String = AdPreference.readStringValue(context, "CONFIG", "PrefStId", "")!!
        return if (strStartId.isEmpty()) strStartId else ComEncrypt.decodeText(strStartId)
    }

    fun readStartPopupAdType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "StPopAdType", 1)
    }

    /**
     * Returns strDefValue when the key is absent; the String? return comes from
     * SharedPreferences.getString, and the wrappers above assert it non-null.
     */
    fun readStringValue(context: Context, strName: String, strKey: String, strDefValue: String) : String? {
        return context.getSharedPreferences(strName, Context.MODE_PRIVATE).getString(strKey, strDefValue)
    }

    fun readUnityAdId(context: Context) : String {
        val strUtId: String = AdPreference.readStringValue(context, "CONFIG", "PrefInUtId", "")!!
        return if (strUtId.isNotEmpty()) ComEncrypt.decodeText(strUtId) else ""
    }

    fun writeAdRunTime(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "AdRunTime", value)
    }

    fun writeAdSpType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "AdSpType", value)
    }

    fun writeAdType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "AdType", value)
    }

    /**
     * Stored exactly as given under "PrefSpId"; readAdmobAppId decodes non-empty values, so the
     * caller passes already-encoded text, and "" puts the setting back in its unset state.
     */
    fun writeAdmobAppId(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefSpId", value)
    }

    fun writeAdmobBanner1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmBan1", value)
    }

    fun writeAdmobBanner2(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmBan2", value)
    }

    fun writeAdmobNative1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPlayNat1", value)
    }

    fun writeAdmobNative2(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPlayNat2", value)
    }

    fun writeAdmobNative3(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPlayNat3", value)
    }

    fun writeAdmobPopup1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPop1", value)
    }

    fun writeAdmobPopup2(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPop2", value)
    }

    fun writeAdmobPopup3(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefAmPop3", value)
    }

    fun writeAppnextPopup1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefInAnPop1", value)
    }

    fun writeAppnextPopup2(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefInAnPop2", value)
    }

    fun writeBannerGroupKey1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "Prefbagkey1", value)
    }

    fun writeBooleanValue(context: Context, strName: String, strKey: String, value: Boolean) {
        // Each write helper opens and applies its own editor, so setting several values means
        // several separate apply calls rather than one batched edit.
        val setting: SharedPreferences.Editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        setting.putBoolean(strKey, value)
        // apply updates the in-memory values at once and writes to disk asynchronously; unlike
        // commit it reports no result, so a failed disk write goes unnoticed here.
        setting.apply()
    }

    fun writeDenyUnityPermissionCount(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "DenyUnitPermissionCount", value)
    }

    fun writeEncGoogleAid(context: Context, value: String) {
        // Only this writer encodes before storing; readEncGoogleAid hands back that encoded form,
        // not the value passed in here.
        AdPreference.writeStringValue(context, "CONFIG", "GoogleAid", ComEncrypt.encodeText(value))
    }

    fun writeExitAdType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "ExAdType", value)
    }

    fun writeFirstExecute(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "FirstLogin", value)
    }

    /**
     * Takes text even though readInmobiBannerId returns Long, so the stored value must decode to a
     * numeric string or that reader throws.
     */
    fun writeInmobiBannerId(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefInBanId", value)
    }

    fun writeInmobiId(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefInId", value)
    }

    fun writeInmobiPopupId(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefInPopId", value)
    }

    /**
     * putInt replaces whatever was under the key, even a value of another type; the reader for the
     * old type would then throw ClassCastException.
     */
    fun writeIntValue(context: Context, strName: String, strKey: String, value: Int) {
        val setting: SharedPreferences.Editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        setting.putInt(strKey, value)
        setting.apply()
    }

    fun writeLastPlayPopupTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastPlayPopupTime", value)
    }

    fun writeLastPopupAdType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "LastPopupAdType", value)
    }

    fun writeLastPopupTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastPopupTime", value)
    }

    fun writeLongValue(context: Context, strName: String, strKey: String, value: Long) {
        val setting: SharedPreferences.Editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        setting.putLong(strKey, value)
        setting.apply()
    }

    /**
     * Overrides the 600000 default that readPopupAdInterval returns while the key is absent.
     */
    fun writePopupAdInterval(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "PAdInterval", value)
    }

    fun writePopupGroupKey1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "Prefpogkey1", value)
    }

    fun writeRunMode(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "RMode", value)
    }

    fun writeStartAppId(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "PrefStId", value)
    }

    fun writeStartPopupAdType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "StPopAdType", value)
    }

    /**
     * Stores non-null text only; an empty string is kept as "", which the ID readers treat the
     * same as a key that was never written.
     */
    fun writeStringValue(context: Context, strName: String, strKey: String, strValue: String) {
        val setting: SharedPreferences.Editor = context.getSharedPreferences(strName, Context.MODE_PRIVATE).edit()
        setting.putString(strKey, strValue)
        setting.apply()
    }

    fun writeUnityAdId(context: Context, value: String) {
        // Stored as given under "PrefInUtId"; readUnityAdId decodes it on read, so the caller
        // passes already-encoded text.
        AdPreference.writeStringValue(context, "CONFIG", "PrefInUtId", value)
    }
}
