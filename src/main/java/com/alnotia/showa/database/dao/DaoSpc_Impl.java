/*
 * Reads and writes LinkSpcVo rows in the tb_spc table through a Room database. The constructor
 * builds one insertion adapter and one reusable delete statement, which insertSpc and deleteAll
 * use inside their own transactions on the shared engine. getSpcAll maps each row back into a new
 * LinkSpcVo, sorted by nSpcType and then by nRank. Each method first calls
 * assertNotSuspendingTransaction, so none of them may run while a suspending transaction is open.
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

import com.alnotia.showa.model.dataVo.LinkSpcVo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoSpc_Impl implements DaoSpc {
    public final RoomDatabase __engine;

    public final EntityInsertionAdapter<LinkSpcVo> __insertionAdapterOfLinkSpcVo;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DaoSpc_Impl(final RoomDatabase __db) {
        this.__engine = __db;
        this.__insertionAdapterOfLinkSpcVo = new EntityInsertionAdapter<LinkSpcVo>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint makes the statement throw.
                // Inside insertSpc that exception skips setTransactionSuccessful, so the whole
                // batch is rolled back.
                return "INSERT OR ABORT INTO `tb_spc` (`nSpcId`,`nAppLinkId`,`nLinkId`,`nSpcType`,`nRank`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkSpcVo value) {
                // The placeholders are bound in the column order of the query above, and all five
                // values are bound as longs.
                stmt.bindLong(1, value.getNSpcId());
                stmt.bindLong(2, value.getNAppLinkId());
                stmt.bindLong(3, value.getNLinkId());
                stmt.bindLong(4, value.getNSpcType());
                stmt.bindLong(5, value.getNRank());
            }
        };
        // The statement is compiled once and reused. Each caller must acquire it and then release
        // it.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from tb_spc";
                return _query;
            }
        };
    }

    @Override
    public void insertSpc(final List<LinkSpcVo> link) {
        __engine.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction. If any element fails, endTransaction
        // rolls back every row already inserted from that list.
        __engine.beginTransaction();
        try {
            __insertionAdapterOfLinkSpcVo.insert(link);
            __engine.setTransactionSuccessful();
        } finally {
            __engine.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __engine.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. It is released in the finally
        // block after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __engine.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __engine.setTransactionSuccessful();
        } finally {
            __engine.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<LinkSpcVo> getSpcAll() {
        final String _sql = "select * from tb_spc order by nSpcType , nRank";
        // The query has no placeholders, so zero arguments are declared.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __engine.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__engine, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. A missing column throws
            // here rather than causing wrong columns to be read.
            final int _cursorIndexOfNSpcId = CursorUtil.getColumnIndexOrThrow(_cursor, "nSpcId");
            final int _cursorIndexOfNAppLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nAppLinkId");
            final int _cursorIndexOfNLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nLinkId");
            final int _cursorIndexOfNSpcType = CursorUtil.getColumnIndexOrThrow(_cursor, "nSpcType");
            final int _cursorIndexOfNRank = CursorUtil.getColumnIndexOrThrow(_cursor, "nRank");
            // The list is sized to the row count. An empty table yields an empty list, never null.
            final List<LinkSpcVo> _result = new ArrayList<LinkSpcVo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LinkSpcVo _item;
                _item = new LinkSpcVo();
                final int _tmpNSpcId;
                // Every column is read with getInt and copied through its setter. Each pass of the
                // loop fills a fresh object.
                _tmpNSpcId = _cursor.getInt(_cursorIndexOfNSpcId);
                _item.setNSpcId(_tmpNSpcId);
                final int _tmpNAppLinkId;
                _tmpNAppLinkId = _cursor.getInt(_cursorIndexOfNAppLinkId);
                _item.setNAppLinkId(_tmpNAppLinkId);
                final int _tmpNLinkId;
                _tmpNLinkId = _cursor.getInt(_cursorIndexOfNLinkId);
                _item.setNLinkId(_tmpNLinkId);
                final int _tmpNSpcType;
                _tmpNSpcType = _cursor.getInt(_cursorIndexOfNSpcType);
                _item.setNSpcType(_tmpNSpcType);
                final int _tmpNRank;
                _tmpNRank = _cursor.getInt(_cursorIndexOfNRank);
                _item.setNRank(_tmpNRank);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so both happen even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
