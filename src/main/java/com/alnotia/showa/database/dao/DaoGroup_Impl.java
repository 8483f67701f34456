/*
 * Implements DaoGroup against a RoomDatabase with hand-built statements. insertGroup binds each
 * LinkGroupVo's six fields into one insert statement and runs the whole list in a single
 * transaction. deleteAll reuses one shared delete statement. getGroupAll runs the sorted select
 * and copies each cursor row into a new LinkGroupVo. Every method first asserts it is not inside a
 * suspending transaction, and each releases its cursor or statement in a finally block, so pooled
 * objects are returned even when SQLite throws.
 */
package com.alnotia.showa.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnotia.showa.model.dataVo.LinkGroupVo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoGroup_Impl implements DaoGroup {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<LinkGroupVo> __insertionAdapterOfLinkGroupVo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DaoGroup_Impl(final RoomDatabase __db) {
        this.__db = __db;
        // The column order in createQuery must match the bind indexes below, from index 1 for nId
        // through index 6 for strGroupImg.
        this.__insertionAdapterOfLinkGroupVo = new EntityInsertionAdapter<LinkGroupVo>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict on any row throws. Inside insertGroup's
                // transaction that skips setTransactionSuccessful, so the rows already inserted
                // from the same list are rolled back too.
                return "INSERT OR ABORT INTO `tb_group` (`nId`,`strName`,`strSortKey`,`nMediaType`,`nShowMode`,`strGroupImg`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkGroupVo value) {
                stmt.bindLong(1, value.getNId());
                // A null name, sort key or image string makes bindString throw
                // IllegalArgumentException, so these three must be set before insert.
                stmt.bindString(2, value.getStrName());
                stmt.bindString(3, value.getStrSortKey());
                stmt.bindLong(4, value.getNMediaType());
                stmt.bindLong(5, value.getNShowMode());
                stmt.bindString(6, value.getStrGroupImg());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from tb_group";
            }
        };
    }

    @Override
    public void insertGroup(final List<LinkGroupVo> arr) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfLinkGroupVo.insert(arr);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, so it is not handed to another caller while it is still executing.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<LinkGroupVo> getGroupAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_group order by strSortKey", 0);
        __db.assertNotSuspendingTransaction();
        // Rows come back in strSortKey order compared as text, so the keys "10" and "9" return
        // "10" first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name, so a renamed or missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfNId = CursorUtil.getColumnIndexOrThrow(_cursor, "nId");
            final int _cursorIndexOfStrName = CursorUtil.getColumnIndexOrThrow(_cursor, "strName");
            final int _cursorIndexOfStrSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "strSortKey");
            final int _cursorIndexOfNMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "nMediaType");
            final int _cursorIndexOfNShowMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nShowMode");
            final int _cursorIndexOfStrGroupImg = CursorUtil.getColumnIndexOrThrow(_cursor, "strGroupImg");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
            final List<LinkGroupVo> _result = new ArrayList<LinkGroupVo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LinkGroupVo _item = new LinkGroupVo();
                _item.setNId(_cursor.getInt(_cursorIndexOfNId));
                _item.setStrName(_cursor.getString(_cursorIndexOfStrName));
                _item.setStrSortKey(_cursor.getString(_cursorIndexOfStrSortKey));
                _item.setNMediaType(_cursor.getInt(_cursorIndexOfNMediaType));
                _item.setNShowMode(_cursor.getInt(_cursorIndexOfNShowMode));
                _item.setStrGroupImg(_cursor.getString(_cursorIndexOfStrGroupImg));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
