/*
 * Declares the queries on tb_favorite: the row count, the highest nOrd, insert, delete by id,
 * delete all, setting a row's nOrd, and the full list as LiveData.
 */
package com.alnotia.showa.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.alnotia.showa.model.dataVo.FavoriteVo;

import java.util.List;

@Dao
public interface DaoFavorite {

    @Query("select count(*) from tb_favorite")
    int getDataCount();

    /**
     * 0 when the table is empty.
     */
    @Query("select max(nOrd) from tb_favorite")
    int getMaxOrd();

    /**
     * With no conflict strategy given, inserting an nAppLinkId already in the table fails instead
     * of replacing the row.
     */
    @Insert
    void insertFavorite(FavoriteVo fv);

    @Query("delete from tb_favorite where nAppLinkId = :appLinkId")
    void deleteFavorite(int appLinkId);

    @Query("delete from tb_favorite")
    void deleteAll();

    @Query("update tb_favorite set nOrd = :ord where nAppLinkId = :appLinkId")
    void changeOrd(int ord, int appLinkId);

    /**
     * Gives 0 or 1, since nAppLinkId is the primary key.
     */
    @Query("select count(*) from tb_favorite where nAppLinkId = :appLinkId")
    int isFavorite(int appLinkId);

    /**
     * In the order the user keeps them (nOrd).
     */
    @Query("select * from tb_favorite order by nOrd")
    LiveData<List<FavoriteVo>> getListFavorite();
}
