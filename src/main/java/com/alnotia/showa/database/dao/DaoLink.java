/*
 * Declares Room access to tb_link: bulk insert, delete one link or all of them, look one up by
 * nAppLinkId, and list links by descending nScore, either all at once or for one group.
 */
package com.alnotia.showa.database.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.alnotia.showa.model.dataVo.LinkVo;

import java.util.List;

@Dao
public interface DaoLink {

    @Insert
    void insertLink(List<LinkVo> vo);

    @Delete
    void deleteLink(LinkVo link);

    @Query("delete from tb_link")
    void deleteAll();

    @Query("select * from tb_link where nAppLinkId =:linkid")
    LinkVo getLink(int linkid);

    @Query("select * from tb_link order by nScore desc")
    List<LinkVo> getLinkAll();

    /**
     * The LiveData form is observable and re-runs the query when tb_link changes.
     */
    @Query("select * from tb_link where nGroupId = :groupId order by nScore desc")
    LiveData<List<LinkVo>> getGroupLink(int groupId);
}
