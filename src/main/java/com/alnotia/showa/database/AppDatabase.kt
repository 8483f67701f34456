/*
 * Stores links, specials, groups and favorites in one Room database file named "linkDB", reached
 * through a lazily built shared instance. The reset methods replace a whole table by deleting and
 * then inserting, the getAll methods append query rows into arrays the caller passes in, and the
 * favorite methods copy LinkVo fields into new FavoriteVo rows. The builder does not allow
 * main-thread queries, so every method here except getFavoriteAll must be called off the main
 * thread, or Room throws.
 */
package com.alnotia.showa.database

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.alnotia.showa.common.ComEncrypt
import com.alnotia.showa.database.dao.DaoFavorite
import com.alnotia.showa.database.dao.DaoGroup
import com.alnotia.showa.database.dao.DaoLink
import com.alnotia.showa.database.dao.DaoSpc
import com.alnotia.showa.model.arr.LinkArray
import com.alnotia.showa.model.arr.LinkGroupArray
import com.alnotia.showa.model.arr.LinkSpcArray
import com.alnotia.showa.model.dataVo.FavoriteVo
import com.alnotia.showa.model.dataVo.LinkGroupVo
import com.alnotia.showa.model.dataVo.LinkSpcVo
import com.alnotia.showa.model.dataVo.LinkVo

/**
 * Changing any of these entity schemas requires raising version and adding a migration; otherwise
 * Room fails when it opens an existing database.
 */
@Database(entities = [LinkVo::class, LinkSpcVo::class, LinkGroupVo::class, FavoriteVo::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun daoLink() : DaoLink
    abstract fun daoSpc() : DaoSpc
    abstract fun daoGroup() : DaoGroup
    abstract fun daoFav() : DaoFavorite

    companion object {
        /**
         * Volatile makes a write from one thread visible to the others, which the unlocked first
         * check in getInstance relies on.
         */
        @Volatile
        private var instance : AppDatabase? = null

        /**
         * The outer check skips locking once the database exists. The inner check stops two
         * threads that both saw null from each building a database.
         */
        fun getInstance(context: Context) : AppDatabase? {
            if (instance == null) {
                synchronized(AppDatabase::class) {
                    if (instance == null) instance = Room.databaseBuilder(context, AppDatabase::class.java,"linkDB").build()
                }
            }
            return instance
        }
    }

    /**
     * Only clears the shared reference, so the next getInstance call builds a new database object.
     */
    fun deleteInstance() {
        instance = null
    }

    //링크데이터 전체삭제, 재입력
    fun resetLink(arr: List<LinkVo>) {
        // The delete and the insert are separate calls with no transaction, so a failure during
        // the insert leaves the table empty.
        daoLink().deleteAll()
        for (lv in arr) {
            // The caller's LinkVo objects are changed in place, so after this call the caller's
            // list also holds the decoded links.
            lv.strLink = ComEncrypt.decodeText2(lv.strLink)
            //소문자 타이틀
            lv.strLowerTitle = lv.strTitle.toLowerCase()
        }
        daoLink().insertLink(arr)
    }
    //스페셜데이터 전체삭제, 재입력
    fun resetSpc(arr: List<LinkSpcVo>) {
        daoSpc().deleteAll()
        daoSpc().insertSpc(arr)
    }
    //그룹 전체삭제, 재입력
    fun resetGroup(arr: List<LinkGroupVo>) {
        daoGroup().deleteAll()
        daoGroup().insertGroup(arr)
    }
    //링크데이타 아이디로 조회
    fun getLink(id : Int) : LinkVo {
        return daoLink().getLink(id)
    }
    //링크데이타 전체추출
    fun getLinkAll(arr: LinkArray) {
        // Appends without clearing, so calling this twice with the same array duplicates every
        // row.
        arr.addAll(daoLink().getLinkAll())
    }
    //스페셜 전체추출
    fun getSpcAll(arr: LinkSpcArray) {
        arr.addAll(daoSpc().getSpcAll())
    }
    //그룹 전체추출
    fun getGroupAll(arr: LinkGroupArray) {
        arr.addAll(daoGroup().getGroupAll())
    }

    //즐겨찾기 추가 및 삭제
    fun setFavorite(fv: LinkVo, flag: Boolean) {
        if (flag) {
            val favorite = FavoriteVo()
            favorite.nAppLinkId = fv.nAppLinkId
            favorite.strTitle = fv.strTitle
            favorite.favType = 1
            favorite.link = fv.strLink
            favorite.setStrTime(fv.strTime)
            favorite.strIcon = fv.strIcon
            favorite.nGroupId = fv.nGroupId
            favorite.lyricsId = fv.lyricsId
            favorite.setStrGroupName(fv.strGroupName)
            favorite.setStrLowerTitle(fv.strLowerTitle)
            favorite.nScore = fv.nScore
            // The new favorite goes after the current highest order. For example, with stored
            // orders 0, 1 and 4 it gets 5, and an empty table gives 0.
            favorite.nOrd = if (daoFav().dataCount == 0) 0 else daoFav().maxOrd + 1
            favorite.favorite = if (flag) 1 else 2
            favorite.favoriteSend = 0
            favorite.playSendTime = 0
            daoFav().insertFavorite(favorite)
        } else {
            // Removal is keyed only on nAppLinkId, and every other field of fv is ignored.
            daoFav().deleteFavorite(fv.nAppLinkId)
        }
    }

    //즐겨찾기 전체삭제 후 재입력
    fun resetFav(arrFav: List<LinkVo>, isOn: Boolean) {
        daoFav().deleteAll()

        for (fv in arrFav) {
            val favorite = FavoriteVo()
            favorite.nAppLinkId = fv.nAppLinkId
            favorite.strTitle = fv.strTitle
            favorite.favType = 1
            favorite.link = fv.strLink
            favorite.setStrTime(fv.strTime)
            favorite.strIcon = fv.strIcon
            favorite.nGroupId = fv.nGroupId
            favorite.lyricsId = fv.lyricsId
            favorite.setStrGroupName(fv.strGroupName)
            favorite.setStrLowerTitle(fv.strLowerTitle)
            favorite.nScore = fv.nScore
            // Unlike setFavorite, the caller's order values are kept, and every row gets favorite
            // 1 when isOn is true and 2 when it is false.
            favorite.nOrd = fv.nOrd
            favorite.favorite = if (isOn) 1 else 2
            favorite.favoriteSend = 0
            favorite.playSendTime = 0
            daoFav().insertFavorite(favorite)
        }
    }

    //온기록 순번 변경(idx1 -> idx2)
    fun updateOrd(idx1: Int, idx2: Int) {
        daoFav().changeOrd(idx1,idx2)
    }

    fun sortOrdNumber() {
    }

    fun isFavorite(id: Int): Boolean {
        // Any value other than 1, including 0 when no row matches, counts as not a favorite.
        return daoFav().isFavorite(id) == 1
    }

    fun getFavoriteAll(): LiveData<List<FavoriteVo>> {
        // Room runs a LiveData query on its own executor and emits again whenever the favorites
        // table changes, so this can be observed from the main thread.
        return daoFav().listFavorite
    }
}
