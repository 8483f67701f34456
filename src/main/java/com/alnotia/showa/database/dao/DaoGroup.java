/*
 * Declares the Room queries on tb_group: read every group ordered by strSortKey, insert a list of
 * groups in one call, and delete all rows.
 */
package com.alnotia.showa.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.alnotia.showa.model.dataVo.LinkGroupVo;

import java.util.List;

@Dao
public interface DaoGroup {

    /**
     * In the order of their sort keys.
     */
    @Query("select * from tb_group order by strSortKey")
    List<LinkGroupVo> getGroupAll();

    @Insert
    void insertGroup(List<LinkGroupVo> arr);

    @Query("delete from tb_group")
    void deleteAll();
}
