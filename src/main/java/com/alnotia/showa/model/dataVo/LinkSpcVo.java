/*
 * Room entity mapped to table tb_spc, one row per instance keyed by nSpcId, with plain int fields
 * and matching getters and setters.
 */
package com.alnotia.showa.model.dataVo;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_spc")
public final class LinkSpcVo {
    public int nAppLinkId;
    public int nLinkId;
    public int nRank;
    public int nSpcType = 1;
    /**
     * autoGenerate stays false, so the stored id is whatever was set before insert.
     */
    @PrimaryKey
    public int nSpcId;

    public LinkSpcVo() {
        // A new instance starts at rank 99999999, with nSpcType already 1 from its initializer.
        nRank = 99999999;
    }

    public final int getNAppLinkId() {
        return nAppLinkId;
    }

    public final void setNAppLinkId(int i) {
        nAppLinkId = i;
    }

    public final int getNLinkId() {
        return nLinkId;
    }

    public final void setNLinkId(int i) {
        nLinkId = i;
    }

    public final int getNSpcId() {
        return nSpcId;
    }

    public final void setNSpcId(int i) {
        nSpcId = i;
    }

    public final int getNSpcType() {
        return nSpcType;
    }

    public final void setNSpcType(int i) {
        nSpcType = i;
    }

    public final int getNRank() {
        return nRank;
    }

    public final void setNRank(int i) {
        nRank = i;
    }
}
