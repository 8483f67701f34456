/*
 * Runs DaoFavorite's queries on the Room database. Each write statement is compiled once and
 * shared. A write acquires its statement, binds it, and hands it to execute. execute wraps the
 * update in a transaction and then releases the statement. Scalar reads go through queryInt.
 * getListFavorite returns LiveData whose Callable re-runs the select whenever the invalidation
 * tracker reports a change to tb_favorite, so each write here reaches observers of the list.
 */
package com.alnotia.showa.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alnotia.showa.model.dataVo.FavoriteVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoFavorite_Impl implements DaoFavorite {
    // The database every statement, transaction and cursor here goes through.
    public final RoomDatabase __db;

    // Builds the INSERT once and binds each FavoriteVo into it on every insert.
    public final EntityInsertionAdapter<FavoriteVo> __insertionAdapterOfFavoriteVo;

    // acquire hands out the cached compiled statement when it is free and compiles a fresh one
    // when it is in use. Each acquire must be paired with a release.
    public final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfChangeOrd;

    public DaoFavorite_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavoriteVo = new EntityInsertionAdapter<FavoriteVo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: a duplicate nAppLinkId raises a constraint error. The surrounding
                // transaction is rolled back, and the existing row stays unchanged.
                return "INSERT OR ABORT INTO `tb_favorite` (`nAppLinkId`,`strTitle`,`favType`,`link`,`strTime`,`strIcon`,`nGroupId`,`lyricsId`,`strGroupName`,`strLowerTitle`,`nScore`,`nOrd`,`favorite`,`favoriteSend`,`playSendTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FavoriteVo value) {
                // Bind positions follow the column list in createQuery, from 1 for nAppLinkId to
                // 15 for playSendTime. Adding or moving a column means changing both places
                // together.
                stmt.bindLong(1, value.getNAppLinkId());
                // Each nullable string goes through bindNull when absent, because bindString does
                // not accept null.
                if (value.getStrTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStrTitle());
                }
                stmt.bindLong(3, value.getFavType());
                if (value.getLink() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getLink());
                }
                if (value.getStrTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStrTime());
                }
                if (value.getStrIcon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStrIcon());
                }
                stmt.bindLong(7, value.getNGroupId());
                stmt.bindLong(8, value.getLyricsId());
                if (value.getStrGroupName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getStrGroupName());
                }
                if (value.getStrLowerTitle() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStrLowerTitle());
                }
                stmt.bindLong(11, value.getNScore());
                stmt.bindLong(12, value.getNOrd());
                stmt.bindLong(13, value.getFavorite());
                stmt.bindLong(14, value.getFavoriteSend());
                // Bound as a long so the full 64-bit value is stored, unlike the int fields above.
                stmt.bindLong(15, value.getPlaySendTime());
            }
        };
        this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from tb_favorite where nAppLinkId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from tb_favorite";
            }
        };
        this.__preparedStmtOfChangeOrd = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "update tb_favorite set nOrd = ? where nAppLinkId = ?";
            }
        };
    }

    @Override
    public void insertFavorite(final FavoriteVo fv) {
        // This is Room's guard against a blocking DAO call made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // insert back.
            __insertionAdapterOfFavoriteVo.insert(fv);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteFavorite(final int appLinkId) {
        // The statement is released in execute's finally block and must not be used after execute
        // returns.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
        _stmt.bindLong(1, appLinkId);
        execute(__preparedStmtOfDeleteFavorite, _stmt);
    }

    @Override
    public void deleteAll() {
        // Only tb_favorite is emptied; the other tables are untouched.
        execute(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
    }

    @Override
    public void changeOrd(final int ord, final int appLinkId) {
        // The binds follow the SQL's order: ord goes to the first placeholder and appLinkId to the
        // second. Swapping the arguments would write the id into nOrd.
        final SupportSQLiteStatement _stmt = __preparedStmtOfChangeOrd.acquire();
        _stmt.bindLong(1, ord);
        _stmt.bindLong(2, appLinkId);
        execute(__preparedStmtOfChangeOrd, _stmt);
    }

    // This is the shared write path for deleteFavorite, deleteAll and changeOrd. Each update runs
    // in its own transaction.
    private void execute(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count is ignored. Deleting or reordering an id that has no row
            // changes nothing and does not fail.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The release sits in finally, after the transaction ends, so the statement is
            // returned even when the update throws. Otherwise every later acquire would compile a
            // new statement.
            shared.release(_stmt);
        }
    }

    @Override
    public int getDataCount() {
        return queryInt("select count(*) from tb_favorite", null);
    }

    @Override
    public int getMaxOrd() {
        return queryInt("select max(nOrd) from tb_favorite", null);
    }

    @Override
    public int isFavorite(final int appLinkId) {
        return queryInt("select count(*) from tb_favorite where nAppLinkId = ?", appLinkId);
    }

    /**
     * The first column of the first row; 0 when there is no row or the value is NULL.
     */
    private int queryInt(final String _sql, final Integer arg) {
        // The pooled query is sized for 0 or 1 arguments, matching whether an argument is bound.
        // It is released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
        if (arg != null) {
            _statement.bindLong(1, arg);
        }
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not first copied into memory, so it must be closed in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // count(*) always gives one row, so isFavorite(42) returns 1 when a row with that id
            // exists and 0 when none does.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<FavoriteVo>> getListFavorite() {
        // Acquired once and reused on every re-run of call(). It is released only in finalize,
        // when the Callable is garbage-collected.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from tb_favorite order by nOrd", 0);
        // false means the query is not run inside a transaction. Room runs call() on a background
        // executor while the LiveData has active observers, and again after each change to
        // tb_favorite.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tb_favorite"}, false, new Callable<List<FavoriteVo>>() {
            @Override
            public List<FavoriteVo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name on each run, so the column order of select *
                    // does not matter. A missing column throws.
                    final int _cursorIndexOfNAppLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "nAppLinkId");
                    final int _cursorIndexOfStrTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strTitle");
                    final int _cursorIndexOfFavType = CursorUtil.getColumnIndexOrThrow(_cursor, "favType");
                    final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
                    final int _cursorIndexOfStrTime = CursorUtil.getColumnIndexOrThrow(_cursor, "strTime");
                    final int _cursorIndexOfStrIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "strIcon");
                    final int _cursorIndexOfNGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "nGroupId");
                    final int _cursorIndexOfLyricsId = CursorUtil.getColumnIndexOrThrow(_cursor, "lyricsId");
                    final int _cursorIndexOfStrGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "strGroupName");
                    final int _cursorIndexOfStrLowerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "strLowerTitle");
                    final int _cursorIndexOfNScore = CursorUtil.getColumnIndexOrThrow(_cursor, "nScore");
                    final int _cursorIndexOfNOrd = CursorUtil.getColumnIndexOrThrow(_cursor, "nOrd");
                    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
                    final int _cursorIndexOfFavoriteSend = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteSend");
                    final int _cursorIndexOfPlaySendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playSendTime");
                    // Sized to the row count. An empty table gives an empty list, not null.
                    final List<FavoriteVo> _result = new ArrayList<FavoriteVo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FavoriteVo _item = new FavoriteVo();
                        _item.setNAppLinkId(_cursor.getInt(_cursorIndexOfNAppLinkId));
                        _item.setStrTitle(_cursor.getString(_cursorIndexOfStrTitle));
                        _item.setFavType(_cursor.getInt(_cursorIndexOfFavType));
                        _item.setLink(_cursor.getString(_cursorIndexOfLink));
                        _item.setStrTime(_cursor.getString(_cursorIndexOfStrTime));
                        _item.setStrIcon(_cursor.getString(_cursorIndexOfStrIcon));
                        _item.setNGroupId(_cursor.getInt(_cursorIndexOfNGroupId));
                        _item.setLyricsId(_cursor.getInt(_cursorIndexOfLyricsId));
                        _item.setStrGroupName(_cursor.getString(_cursorIndexOfStrGroupName));
                        _item.setStrLowerTitle(_cursor.getString(_cursorIndexOfStrLowerTitle));
                        _item.setNScore(_cursor.getInt(_cursorIndexOfNScore));
                        _item.setNOrd(_cursor.getInt(_cursorIndexOfNOrd));
                        _item.setFavorite(_cursor.getInt(_cursorIndexOfFavorite));
                        _item.setFavoriteSend(_cursor.getInt(_cursorIndexOfFavoriteSend));
                        // Read as a long to match the bindLong in the insert, so values beyond the
                        // int range survive the round trip.
                        _item.setPlaySendTime(_cursor.getLong(_cursorIndexOfPlaySendTime));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
