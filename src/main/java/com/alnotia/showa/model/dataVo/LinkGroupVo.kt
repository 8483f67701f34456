package com.alnotia.showa.model.dataVo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A group of links, stored in tb_group.
 */
@Entity(tableName = "tb_group")
class LinkGroupVo {
    @PrimaryKey var nId: Int = 0
    var strName: String = ""
    var strSortKey: String = ""
    var nMediaType: Int = 0
    var nShowMode: Int = 0
    var strGroupImg: String = ""

    /**
     * Copies every field of vo; null leaves this one unchanged.
     */
    fun set(vo: LinkGroupVo?) {
        if (vo == null) return
        nId = vo.nId
        strName = vo.strName
        strSortKey = vo.strSortKey
        nMediaType = vo.nMediaType
        nShowMode = vo.nShowMode
        strGroupImg = vo.strGroupImg
    }
}
