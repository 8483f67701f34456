/*
 * Maps one favourite to a row of tb_favorite: Room reads the public fields as columns, and
 * nAppLinkId, the primary key, lets each link appear at most once. Many columns share their name
 * and type with LinkVo's, while the link address is named link here rather than strLink. Each
 * get/set pair touches only its own field, so writing through the pair or through the field gives
 * the same state.
 */
package com.alnotia.showa.model.dataVo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity stored in tb_favorite: a link the user marked, with its place (nOrd) in the
 * favourites list. favorite is 1 while the link is a favourite.
 */
@Entity(tableName = "tb_favorite")
public final class FavoriteVo {
    /**
     * There is no autoGenerate, so the key is whatever id the caller sets; a new object holds 0
     * until it is set.
     */
    @PrimaryKey
    public int nAppLinkId;
    /**
     * String columns start as null in a new object, while the int and long columns start at 0.
     */
    public String strTitle;
    public int favType;
    public String link;
    public String strTime;
    public String strIcon;
    public int nGroupId;
    public int lyricsId;
    public String strGroupName;
    public String strLowerTitle;
    public int nScore;
    public int nOrd;
    public int favorite;
    public int favoriteSend;
    /**
     * This is a long column, unlike the int columns around it, so it can hold a millisecond count
     * such as System.currentTimeMillis().
     */
    public long playSendTime;

    public final int getNAppLinkId() {
        return nAppLinkId;
    }

    public final void setNAppLinkId(int value) {
        nAppLinkId = value;
    }

    public final String getStrTitle() {
        return strTitle;
    }

    public final void setStrTitle(String value) {
        strTitle = value;
    }

    public final int getFavType() {
        return favType;
    }

    public final void setFavType(int value) {
        favType = value;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String value) {
        link = value;
    }

    public final String getStrTime() {
        return strTime;
    }

    public final void setStrTime(String value) {
        strTime = value;
    }

    public final String getStrIcon() {
        return strIcon;
    }

    public final void setStrIcon(String value) {
        strIcon = value;
    }

    public final int getNGroupId() {
        return nGroupId;
    }

    public final void setNGroupId(int value) {
        nGroupId = value;
    }

    public final int getLyricsId() {
        return lyricsId;
    }

    public final void setLyricsId(int value) {
        lyricsId = value;
    }

    public final String getStrGroupName() {
        return strGroupName;
    }

    public final void setStrGroupName(String value) {
        strGroupName = value;
    }

    public final String getStrLowerTitle() {
        return strLowerTitle;
    }

    public final void setStrLowerTitle(String value) {
        strLowerTitle = value;
    }

    public final int getNScore() {
        return nScore;
    }

    public final void setNScore(int value) {
        nScore = value;
    }

    public final int getNOrd() {
        return nOrd;
    }

    /**
     * No check is made, so a duplicate or negative place is stored as given.
     */
    public final void setNOrd(int value) {
        nOrd = value;
    }

    public final int getFavorite() {
        return favorite;
    }

    public final void setFavorite(int value) {
        favorite = value;
    }

    public final int getFavoriteSend() {
        return favoriteSend;
    }

    public final void setFavoriteSend(int value) {
        favoriteSend = value;
    }

    public final long getPlaySendTime() {
        return playSendTime;
    }

    public final void setPlaySendTime(long value) {
        playSendTime = value;
    }
}
