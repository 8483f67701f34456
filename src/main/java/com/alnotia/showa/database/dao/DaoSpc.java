/*
 * Room DAO for tb_spc rows as LinkSpcVo: reads all rows ordered by nSpcType then nRank, inserts a
 * list, and deletes every row.
 */
package com.alnotia.showa.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.alnotia.showa.model.dataVo.LinkSpcVo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Dao
public interface DaoSpc {

    @Query("select * from tb_spc order by nSpcType , nRank")
    @NotNull
    List<LinkSpcVo> getSpcAll();

    @Insert
    void insertSpc(@NotNull List<LinkSpcVo> spcVo);

    @Query("delete from tb_spc")
    void deleteAll();
}
