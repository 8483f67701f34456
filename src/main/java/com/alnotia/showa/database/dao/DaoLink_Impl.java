/*
 * Room data-access implementation for the tb_link table, mapping each row to a LinkVo with 24
 * columns. The constructor builds three reusable statements over one RoomDatabase: a batch insert,
 * a delete keyed on nAppLinkId, and a delete of every row. Each write method opens a transaction,
 * runs one of those statements and commits inside try/finally, so an exception rolls the work
 * back. The two synchronous reads and the LiveData read use the same row-to-LinkVo copying,
 * resolving column indices by name once per query. Writes to tb_link mark the table invalid in
 * Room's tracker, which makes LiveData from getGroupLink re-run its query.
 */
package com.alnotia.showa.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnotia.showa.model.dataVo.LinkVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoLink_Impl implements DaoLink {
    // Shared by every method and by the three statement objects built in the constructor; all of
    // them must use this same instance for the transactions and invalidation tracking to line up.
    public final RoomDatabase roomDatabase;

    // Compiled once and reused for every insertLink call. INSERT OR ABORT makes SQLite abort the
    // statement on any constraint conflict, so the insert throws instead of replacing or skipping
    // the row.
    public final EntityInsertionAdapter<LinkVo> insertAdapter;

    // Used only for deletion here; it matches rows by nAppLinkId alone, so the other fields of the
    // LinkVo passed in play no part.
    public final EntityDeletionOrUpdateAdapter<LinkVo> deleteAdapter;

    // Pooled statement reused across deleteAll calls; it must be acquired before use and released
    // afterwards so the next call can take it again.
    public final SharedSQLiteStatement deleteAllStatement;

    public DaoLink_Impl(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<LinkVo>(roomDatabase) {
            @Override
            public String createQuery() {
                // The column list and the 24 placeholders are positional: bind below fills index 1
                // with nAppLinkId through index 24 with strAdsTag. Adding, removing or reordering
                // a column means changing this string and every bind index together, or values
                // land in the wrong columns.
                return "INSERT OR ABORT INTO `tb_link` (`nAppLinkId`,`nGroupId`,`nLinkId`,`nOrd`,`strIcon`,`strTitle`,`nMediaType`,`nPlayType`,`nPlayMode`,`nSortType`,`strLink`,`strTime`,`nScore`,`nMin`,`nMax`,`nCheckMode`,`strChatKey`,`lyricsId`,`nNo`,`strGroupName`,`bFav`,`bSelected`,`strLowerTitle`,`strAdsTag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkVo value) {
                // Numeric fields are bound directly, while each String field is checked first and
                // stored as SQL NULL when it is null, so a LinkVo with a missing title or icon
                // still inserts.
                stmt.bindLong(1, value.getNAppLinkId());
                stmt.bindLong(2, value.getNGroupId());
                stmt.bindLong(3, value.getNLinkId());
                stmt.bindLong(4, value.getNOrd());
                if (value.getStrIcon() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStrIcon());
                }
                if (value.getStrTitle() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStrTitle());
                }
                stmt.bindLong(7, value.getNMediaType());
                stmt.bindLong(8, value.getNPlayType());
                stmt.bindLong(9, value.getNPlayMode());
                stmt.bindLong(10, value.getNSortType());
                if (value.getStrLink() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStrLink());
                }
                if (value.getStrTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStrTime());
                }
                stmt.bindLong(13, value.getNScore());
                stmt.bindLong(14, value.getNMin());
                stmt.bindLong(15, value.getNMax());
                stmt.bindLong(16, value.getNCheckMode());
                if (value.getStrChatKey() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getStrChatKey());
                }
                stmt.bindLong(18, value.getLyricsId());
                stmt.bindLong(19, value.getNNo());
                if (value.getStrGroupName() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getStrGroupName());
                }
                // Booleans are stored as integers, true as 1 and false as 0; the readers below
                // turn any non-zero value back into true.
                final int _tmp;
                _tmp = value.getBFav() ? 1 : 0;
                stmt.bindLong(21, _tmp);
                final int _tmp_1;
                _tmp_1 = value.getBSelected() ? 1 : 0;
                stmt.bindLong(22, _tmp_1);
                if (value.getStrLowerTitle() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getStrLowerTitle());
                }
                if (value.getStrAdsTag() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getStrAdsTag());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LinkVo>(roomDatabase) {
            @Override
            public String createQuery() {
                // Only nAppLinkId is bound, so every row carrying that id is removed, whatever its
                // other column values are.
                return "DELETE FROM `tb_link` WHERE `nAppLinkId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LinkVo value) {
                stmt.bindLong(1, value.getNAppLinkId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // No WHERE clause: every row of tb_link is removed in one statement.
                final String _query = "delete from tb_link";
                return _query;
            }
        };
    }

    // Inserts the whole list inside one transaction. If row three of five hits a constraint
    // conflict, the exception skips setTransactionSuccessful and endTransaction rolls back rows
    // one and two as well, leaving the table unchanged. An empty list commits without writing
    // anything.
    @Override
    public void insertLink(final List<LinkVo> vo) {
        // Room throws here when the calling thread holds a coroutine-based transaction, where this
        // blocking call could deadlock.
        this.roomDatabase.assertNotSuspendingTransaction();
        this.roomDatabase.beginTransaction();
        try {
            this.insertAdapter.insert(vo);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteLink(final LinkVo link) {
        this.roomDatabase.assertNotSuspendingTransaction();
        this.roomDatabase.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is ignored, so a LinkVo whose id
            // matches no row is not reported as an error.
            this.deleteAdapter.handle(link);
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.roomDatabase.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally after
        // endTransaction, so it goes back to the pool even when the update throws.
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.roomDatabase.beginTransaction();
        try {
            // The affected-row count is discarded; an already empty table is not an error.
            _stmt.executeUpdateDelete();
            this.roomDatabase.setTransactionSuccessful();
        } finally {
            this.roomDatabase.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public LinkVo getLink(final int linkid) {
        // Looks up one row by nAppLinkId and returns null when none matches. If several rows
        // shared the id, only the first row the cursor yields is returned.
        final String _sql = "select * from tb_link where nAppLinkId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to a long for binding; SQLite compares it with the integer column
        // directly.
        _statement.bindLong(_argIndex, linkid);
        this.roomDatabase.assertNotSuspendingTransaction();
        // Runs without a cancellation signal, so the query runs to completion on the calling
        // thread.
        final Cursor _cursor = DBUtil.query(this.roomDatabase, _statement, false, null);
        try {
            // Indices are looked up by column name rather than assumed from position; a column
            // missing from the result throws here, before any row is read.
            final int _cursorIndexOfNAppLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nAppLinkId");
            final int _cursorIndexOfNGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "nGroupId");
            final int _cursorIndexOfNLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nLinkId");
            final int _cursorIndexOfNOrd = CursorUtil.getColumnIndexOrThrow(_cursor, "nOrd");
            final int _cursorIndexOfStrIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "strIcon");
            final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
            final int _cursorIndexOfNMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "nMediaType");
            final int _cursorIndexOfNPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayType");
            final int _cursorIndexOfNPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayMode");
            final int _cursorIndexOfNSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "nSortType");
            final int _cursorIndexOfStrLink = CursorUtil.getColumnIndexOrThrow(_cursor, "strLink");
            final int _cursorIndexOfStrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strTime");
            final int _cursorIndexOfNScore = CursorUtil.getColumnIndexOrThrow(_cursor, "nScore");
            final int _cursorIndexOfNMin = CursorUtil.getColumnIndexOrThrow(_cursor, "nMin");
            final int _cursorIndexOfNMax = CursorUtil.getColumnIndexOrThrow(_cursor, "nMax");
            final int _cursorIndexOfNCheckMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nCheckMode");
            final int _cursorIndexOfStrChatKey = CursorUtil.getColumnIndexOrThrow(_cursor, "strChatKey");
            final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricsId");
            final int _cursorIndexOfNNo = CursorUtil.getColumnIndexOrThrow(_cursor, "nNo");
            final int _cursorIndexOfStrGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "strGroupName");
            final int _cursorIndexOfBFav = CursorUtil.getColumnIndexOrThrow(_cursor, "bFav");
            final int _cursorIndexOfBSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "bSelected");
            final int _cursorIndexOfStrLowerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strLowerTitle");
            final int _cursorIndexOfStrAdsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "strAdsTag");
            final LinkVo _result;
            // moveToFirst is false on an empty result, which is the only path that yields null.
            if (_cursor.moveToFirst()) {
                _result = new LinkVo();
                _result.setNAppLinkId(_cursor.getInt(_cursorIndexOfNAppLinkId));
                _result.setNGroupId(_cursor.getInt(_cursorIndexOfNGroupId));
                _result.setNLinkId(_cursor.getInt(_cursorIndexOfNLinkId));
                _result.setNOrd(_cursor.getInt(_cursorIndexOfNOrd));
                // getString returns null for a SQL NULL, mirroring the bindNull calls on insert.
                _result.setStrIcon(_cursor.getString(_cursorIndexOfStrIcon));
                _result.setStrTitle(_cursor.getString(_cursorIndexOfStrTitle));
                _result.setNMediaType(_cursor.getInt(_cursorIndexOfNMediaType));
                _result.setNPlayType(_cursor.getInt(_cursorIndexOfNPlayType));
                _result.setNPlayMode(_cursor.getInt(_cursorIndexOfNPlayMode));
                _result.setNSortType(_cursor.getInt(_cursorIndexOfNSortType));
                _result.setStrLink(_cursor.getString(_cursorIndexOfStrLink));
                _result.setStrTime(_cursor.getString(_cursorIndexOfStrTime));
                _result.setNScore(_cursor.getInt(_cursorIndexOfNScore));
                _result.setNMin(_cursor.getInt(_cursorIndexOfNMin));
                _result.setNMax(_cursor.getInt(_cursorIndexOfNMax));
                _result.setNCheckMode(_cursor.getInt(_cursorIndexOfNCheckMode));
                _result.setStrChatKey(_cursor.getString(_cursorIndexOfStrChatKey));
                _result.setLyricsId(_cursor.getInt(_cursorIndexOfLyricsId));
                _result.setNNo(_cursor.getInt(_cursorIndexOfNNo));
                _result.setStrGroupName(_cursor.getString(_cursorIndexOfStrGroupName));
                final boolean _tmpBFav;
                // Any non-zero stored value reads back as true, for example 1 gives true and 0
                // gives false.
                _tmpBFav = _cursor.getInt(_cursorIndexOfBFav) != 0;
                _result.setBFav(_tmpBFav);
                final boolean _tmpBSelected;
                _tmpBSelected = _cursor.getInt(_cursorIndexOfBSelected) != 0;
                _result.setBSelected(_tmpBSelected);
                _result.setStrLowerTitle(_cursor.getString(_cursorIndexOfStrLowerTitle));
                _result.setStrAdsTag(_cursor.getString(_cursorIndexOfStrAdsTag));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every exit, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns every row, highest nScore first; rows with equal scores come back in an order SQL
    // leaves unspecified. An empty table yields an empty list, never null.
    @Override
    public List<LinkVo> getLinkAll() {
        final String _sql = "select * from tb_link order by nScore desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.roomDatabase.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.roomDatabase, _statement, false, null);
        try {
            final int _cursorIndexOfNAppLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nAppLinkId");
            final int _cursorIndexOfNGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "nGroupId");
            final int _cursorIndexOfNLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nLinkId");
            final int _cursorIndexOfNOrd = CursorUtil.getColumnIndexOrThrow(_cursor, "nOrd");
            final int _cursorIndexOfStrIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "strIcon");
            final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
            final int _cursorIndexOfNMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "nMediaType");
            final int _cursorIndexOfNPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayType");
            final int _cursorIndexOfNPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayMode");
            final int _cursorIndexOfNSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "nSortType");
            final int _cursorIndexOfStrLink = CursorUtil.getColumnIndexOrThrow(_cursor, "strLink");
            final int _cursorIndexOfStrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strTime");
            final int _cursorIndexOfNScore = CursorUtil.getColumnIndexOrThrow(_cursor, "nScore");
            final int _cursorIndexOfNMin = CursorUtil.getColumnIndexOrThrow(_cursor, "nMin");
            final int _cursorIndexOfNMax = CursorUtil.getColumnIndexOrThrow(_cursor, "nMax");
            final int _cursorIndexOfNCheckMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nCheckMode");
            final int _cursorIndexOfStrChatKey = CursorUtil.getColumnIndexOrThrow(_cursor, "strChatKey");
            final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricsId");
            final int _cursorIndexOfNNo = CursorUtil.getColumnIndexOrThrow(_cursor, "nNo");
            final int _cursorIndexOfStrGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "strGroupName");
            final int _cursorIndexOfBFav = CursorUtil.getColumnIndexOrThrow(_cursor, "bFav");
            final int _cursorIndexOfBSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "bSelected");
            final int _cursorIndexOfStrLowerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strLowerTitle");
            final int _cursorIndexOfStrAdsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "strAdsTag");
            // Sized from the cursor's row count so the list does not regrow while filling.
            final List<LinkVo> _result = new ArrayList<LinkVo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LinkVo _item;
                _item = new LinkVo();
                _item.setNAppLinkId(_cursor.getInt(_cursorIndexOfNAppLinkId));
                _item.setNGroupId(_cursor.getInt(_cursorIndexOfNGroupId));
                _item.setNLinkId(_cursor.getInt(_cursorIndexOfNLinkId));
                _item.setNOrd(_cursor.getInt(_cursorIndexOfNOrd));
                _item.setStrIcon(_cursor.getString(_cursorIndexOfStrIcon));
                _item.setStrTitle(_cursor.getString(_cursorIndexOfStrTitle));
                _item.setNMediaType(_cursor.getInt(_cursorIndexOfNMediaType));
                _item.setNPlayType(_cursor.getInt(_cursorIndexOfNPlayType));
                _item.setNPlayMode(_cursor.getInt(_cursorIndexOfNPlayMode));
                _item.setNSortType(_cursor.getInt(_cursorIndexOfNSortType));
                _item.setStrLink(_cursor.getString(_cursorIndexOfStrLink));
                _item.setStrTime(_cursor.getString(_cursorIndexOfStrTime));
                _item.setNScore(_cursor.getInt(_cursorIndexOfNScore));
                _item.setNMin(_cursor.getInt(_cursorIndexOfNMin));
                _item.setNMax(_cursor.getInt(_cursorIndexOfNMax));
                _item.setNCheckMode(_cursor.getInt(_cursorIndexOfNCheckMode));
                _item.setStrChatKey(_cursor.getString(_cursorIndexOfStrChatKey));
                _item.setLyricsId(_cursor.getInt(_cursorIndexOfLyricsId));
                _item.setNNo(_cursor.getInt(_cursorIndexOfNNo));
                _item.setStrGroupName(_cursor.getString(_cursorIndexOfStrGroupName));
                final boolean _tmpBFav;
                _tmpBFav = _cursor.getInt(_cursorIndexOfBFav) != 0;
                _item.setBFav(_tmpBFav);
                final boolean _tmpBSelected;
                _tmpBSelected = _cursor.getInt(_cursorIndexOfBSelected) != 0;
                _item.setBSelected(_tmpBSelected);
                _item.setStrLowerTitle(_cursor.getString(_cursorIndexOfStrLowerTitle));
                _item.setStrAdsTag(_cursor.getString(_cursorIndexOfStrAdsTag));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns LiveData that re-runs the group query each time tb_link changes while it has active
    // observers. For example, after deleteAll the observers receive an empty list, and after
    // insertLink they receive the new rows of this group ordered by nScore descending.
    @Override
    public LiveData<List<LinkVo>> getGroupLink(final int groupId) {
        final String _sql = "select * from tb_link where nGroupId = ? order by nScore desc";
        // The query object is bound once and kept for the lifetime of the callable, because call
        // runs again on every invalidation.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, groupId);
        // Only tb_link is watched, and the false flag runs each query outside a transaction.
        return this.roomDatabase.getInvalidationTracker().createLiveData(new String[]{"tb_link"}, false, new Callable<List<LinkVo>>() {
            @Override
            public void finalize() {
                // The pooled query is released only when the callable is finalized, since
                // releasing it after the first run would break later re-runs.
                _statement.release();
            }

            @Override
            public List<LinkVo> call() throws Exception {
                // Each run opens a fresh cursor on the same bound statement; the cursor is closed
                // every time but the statement stays held until finalize.
                final Cursor _cursor = DBUtil.query(DaoLink_Impl.this.roomDatabase, _statement, false, null);
                try {
                    final int _cursorIndexOfNAppLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nAppLinkId");
                    final int _cursorIndexOfNGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "nGroupId");
                    final int _cursorIndexOfNLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nLinkId");
                    final int _cursorIndexOfNOrd = CursorUtil.getColumnIndexOrThrow(_cursor, "nOrd");
                    final int _cursorIndexOfStrIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "strIcon");
                    final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
                    final int _cursorIndexOfNMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "nMediaType");
                    final int _cursorIndexOfNPlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayType");
                    final int _cursorIndexOfNPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nPlayMode");
                    final int _cursorIndexOfNSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "nSortType");
                    final int _cursorIndexOfStrLink = CursorUtil.getColumnIndexOrThrow(_cursor, "strLink");
                    final int _cursorIndexOfStrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strTime");
                    final int _cursorIndexOfNScore = CursorUtil.getColumnIndexOrThrow(_cursor, "nScore");
                    final int _cursorIndexOfNMin = CursorUtil.getColumnIndexOrThrow(_cursor, "nMin");
                    final int _cursorIndexOfNMax = CursorUtil.getColumnIndexOrThrow(_cursor, "nMax");
                    final int _cursorIndexOfNCheckMode = CursorUtil.getColumnIndexOrThrow(_cursor, "nCheckMode");
                    final int _cursorIndexOfStrChatKey = CursorUtil.getColumnIndexOrThrow(_cursor, "strChatKey");
                    final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricsId");
                    final int _cursorIndexOfNNo = CursorUtil.getColumnIndexOrThrow(_cursor, "nNo");
                    final int _cursorIndexOfStrGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "strGroupName");
                    final int _cursorIndexOfBFav = CursorUtil.getColumnIndexOrThrow(_cursor, "bFav");
                    final int _cursorIndexOfBSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "bSelected");
                    final int _cursorIndexOfStrLowerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strLowerTitle");
                    final int _cursorIndexOfStrAdsTag = CursorUtil.getColumnIndexOrThrow(_cursor, "strAdsTag");
                    final List<LinkVo> _result = new ArrayList<LinkVo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final LinkVo _item;
                        _item = new LinkVo();
                        _item.setNAppLinkId(_cursor.getInt(_cursorIndexOfNAppLinkId));
                        _item.setNGroupId(_cursor.getInt(_cursorIndexOfNGroupId));
                        _item.setNLinkId(_cursor.getInt(_cursorIndexOfNLinkId));
                        _item.setNOrd(_cursor.getInt(_cursorIndexOfNOrd));
                        _item.setStrIcon(_cursor.getString(_cursorIndexOfStrIcon));
                        _item.setStrTitle(_cursor.getString(_cursorIndexOfStrTitle));
                        _item.setNMediaType(_cursor.getInt(_cursorIndexOfNMediaType));
                        _item.setNPlayType(_cursor.getInt(_cursorIndexOfNPlayType));
                        _item.setNPlayMode(_cursor.getInt(_cursorIndexOfNPlayMode));
                        _item.setNSortType(_cursor.getInt(_cursorIndexOfNSortType));
                        _item.setStrLink(_cursor.getString(_cursorIndexOfStrLink));
                        _item.setStrTime(_cursor.getString(_cursorIndexOfStrTime));
                        _item.setNScore(_cursor.getInt(_cursorIndexOfNScore));
                        _item.setNMin(_cursor.getInt(_cursorIndexOfNMin));
                        _item.setNMax(_cursor.getInt(_cursorIndexOfNMax));
                        _item.setNCheckMode(_cursor.getInt(_cursorIndexOfNCheckMode));
                        _item.setStrChatKey(_cursor.getString(_cursorIndexOfStrChatKey));
                        _item.setLyricsId(_cursor.getInt(_cursorIndexOfLyricsId));
                        _item.setNNo(_cursor.getInt(_cursorIndexOfNNo));
                        _item.setStrGroupName(_cursor.getString(_cursorIndexOfStrGroupName));
                        final boolean _tmpBFav;
                        _tmpBFav = _cursor.getInt(_cursorIndexOfBFav) != 0;
                        _item.setBFav(_tmpBFav);
                        final boolean _tmpBSelected;
                        _tmpBSelected = _cursor.getInt(_cursorIndexOfBSelected) != 0;
                        _item.setBSelected(_tmpBSelected);
                        _item.setStrLowerTitle(_cursor.getString(_cursorIndexOfStrLowerTitle));
                        _item.setStrAdsTag(_cursor.getString(_cursorIndexOfStrAdsTag));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing here frees the cursor after each run while leaving the statement
                    // reusable for the next invalidation.
                    _cursor.close();
                }
            }
        });
    }
}
