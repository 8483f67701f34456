/*
 * Gives each stored setting a read/write pair that shares one literal key in the same preferences
 * file, so the fallback for an unset key is chosen in the reader rather than at the call site.
 * Nothing is cached in this object: every call goes straight to AdPreference with a Context the
 * caller supplies. Values come in four types, strings, ints, longs and booleans, and each key is
 * read and written with the same type.
 */
package com.alnotia.showa.preference

import android.content.Context

/**
 * The app's own settings and state, kept in the private "CONFIG" preferences file through
 * AdPreference's typed helpers. Each read and write pair uses one key, the member's name.
 */
object AppPreference {

    /**
     * Returns String? because the helper does; "" is passed as the fallback for an unset key, yet
     * callers still have to handle null.
     */
    fun readUserKey(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "UserKey", "")
    }

    /**
     * The key literal must match readUserKey's exactly; a mismatch would make the read quietly
     * fall back instead of failing.
     */
    fun writeUserKey(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "UserKey", value)
    }

    /**
     * Falls back to 0 until a version code is first stored.
     */
    fun readAppVersionCode(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "AppVersionCode", 0)
    }

    fun writeAppVersionCode(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "AppVersionCode", value)
    }

    fun writeAppVersionName(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "AppVersionName", value)
    }

    fun readMarketUrl(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "MarketUrl", "")
    }

    fun writeMarketUrl(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "MarketUrl", value)
    }

    /**
     * Int fallback of 0 when no update type has been stored.
     */
    fun readUpdateType(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "UpdateType", 0)
    }

    fun writeUpdateType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "UpdateType", value)
    }

    /**
     * PopupVerCode and LastNewVersionPopup are separate Int keys, each falling back to 0 on its
     * own.
     */
    fun readPopupVerCode(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "PopupVerCode", 0)
    }

    fun writePopupVerCode(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "PopupVerCode", value)
    }

    fun readLastNewVersionPopup(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "LastNewVersionPopup", 0)
    }

    fun writeLastNewVersionPopup(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "LastNewVersionPopup", value)
    }

    /**
     * Time values are Long; if a fallback of 0 is passed to ComTime.isExpired, now minus 0 exceeds
     * any interval such as a day's 86400000 ms, so an unset time counts as long expired.
     */
    fun readLastNewVersionPopupTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastNewVersionPopupTime", 0)
    }

    fun writeLastNewVersionPopupTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastNewVersionPopupTime", value)
    }

    /**
     * Boolean with a false fallback, as are HitSend, the review flags and PlayRandom.
     */
    fun readUseGroup(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "UseGroup", false)
    }

    fun writeUseGroup(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "UseGroup", value)
    }

    /**
     * ComEtc.sendLiveHit reads this before each play report; with the false fallback, no hit is
     * sent until true is written.
     */
    fun readHitSend(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "HitSend", false)
    }

    fun writeHitSend(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "HitSend", value)
    }

    fun readEnableReviewPopup(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "EnableReviewPopup", false)
    }

    fun writeEnableReviewPopup(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "EnableReviewPopup", value)
    }

    fun readReviewClicked(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "ReviewClicked", false)
    }

    fun writeReviewClicked(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "ReviewClicked", value)
    }

    /**
     * Stored apart from ReviewClicked and EnableReviewPopup, so writing one of the three keys
     * leaves the other two as they were.
     */
    fun readLastReviewPopupTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastReviewPopupTime", 0)
    }

    fun writeLastReviewPopupTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastReviewPopupTime", value)
    }

    fun writeUserType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "UserType", value)
    }

    fun writeTubeUrl(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "TubeUrl", value)
    }

    fun writeDefaultPlayerType(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "DefaultPlayerType", value)
    }

    fun writeDozUrl(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "DozUrl", value)
    }

    /**
     * This is the only boolean here that falls back to true, so push stays enabled until false is
     * written.
     */
    fun readUsePush(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "UsePush", true)
    }

    fun writeUsePush(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "UsePush", value)
    }

    fun writeUseExitPlay(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "UseExitPlay", value)
    }

    fun writeUseLTEPlay(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "UseLTEPlay", value)
    }

    fun readListUpdateKey(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "ListUpdateKey", "")
    }

    fun writeListUpdateKey(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "ListUpdateKey", value)
    }

    /**
     * Stored as one String under MenuList; any structure inside it is up to the writer.
     */
    fun readMenuList(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "MenuList", "")
    }

    fun writeMenuList(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "MenuList", value)
    }

    /**
     * ClientId1 and ClientId2 use separate keys, each with a "" fallback.
     */
    fun readClientId1(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "ClientId1", "")
    }

    fun writeClientId1(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "ClientId1", value)
    }

    fun readClientId2(context: Context) : String? {
        return AdPreference.readStringValue(context, "CONFIG", "ClientId2", "")
    }

    fun writeClientId2(context: Context, value: String) {
        AdPreference.writeStringValue(context, "CONFIG", "ClientId2", value)
    }

    /**
     * A Long kept under its own key; writing ClientId1 or ClientId2 does not touch it, so callers
     * update it themselves.
     */
    fun readTimeToSavedClientId(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "TimeToSavedClientId", 0)
    }

    fun writeTimeToSavedClientId(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "TimeToSavedClientId", value)
    }

    /**
     * Check time and success time sit under separate keys, so a failed check can move the first
     * while the second keeps the last success.
     */
    fun readLastHeartbeatCheckTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastHeartbeatCheckTime", 0)
    }

    fun writeLastHeartbeatCheckTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastHeartbeatCheckTime", value)
    }

    fun readLastHeartbeatSuccessTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "LastHeartbeatSuccessTime", 0)
    }

    fun writeLastHeartbeatSuccessTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "LastHeartbeatSuccessTime", value)
    }

    fun writeLastHeartbeatCheckResult(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "LastHeartbeatCheckResult", value)
    }

    fun readPlayRandom(context: Context) : Boolean {
        return AdPreference.readBooleanValue(context, "CONFIG", "PlayRandom", false)
    }

    fun writePlayRandom(context: Context, value: Boolean) {
        AdPreference.writeBooleanValue(context, "CONFIG", "PlayRandom", value)
    }

    /**
     * An Int, not a Boolean like PlayRandom, so it can hold more than two states.
     */
    fun readPlayRepeat(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "PlayRepeat", 0)
    }

    fun writePlayRepeat(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "PlayRepeat", value)
    }

    /**
     * Falls back to 1 rather than 0, so an unset size reads as 1.
     */
    fun readLyricsTextSize(context: Context) : Int {
        return AdPreference.readIntValue(context, "CONFIG", "LyricsTextSize", 1)
    }

    fun writeLyricsTextSize(context: Context, value: Int) {
        AdPreference.writeIntValue(context, "CONFIG", "LyricsTextSize", value)
    }

    /**
     * A Long like the other times; 0 is what an unset value reads as.
     */
    fun readReservedStopTime(context: Context) : Long {
        return AdPreference.readLongValue(context, "CONFIG", "ReservedStopTime", 0)
    }

    fun writeReservedStopTime(context: Context, value: Long) {
        AdPreference.writeLongValue(context, "CONFIG", "ReservedStopTime", value)
    }
}
