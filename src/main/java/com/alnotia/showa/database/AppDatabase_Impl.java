/*
 * Opens the app's Room database and hands out its four DAOs. createOpenHelper gives SQLite a
 * callback that creates or drops the four tables and runs the builder's callbacks.
 * createInvalidationTracker watches the same tables, so LiveData queries re-run after writes. Each
 * DAO getter builds its DAO on first use and returns that same instance afterwards. TABLES is the
 * one list used for dropping, clearing and invalidation, so a new table must be added there as
 * well as in createAllTables.
 */
package com.alnotia.showa.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.alnotia.showa.database.dao.DaoFavorite;
import com.alnotia.showa.database.dao.DaoFavorite_Impl;
import com.alnotia.showa.database.dao.DaoGroup;
import com.alnotia.showa.database.dao.DaoGroup_Impl;
import com.alnotia.showa.database.dao.DaoLink;
import com.alnotia.showa.database.dao.DaoLink_Impl;
import com.alnotia.showa.database.dao.DaoSpc;
import com.alnotia.showa.database.dao.DaoSpc_Impl;

import java.util.HashMap;

/**
 * The AppDatabase that Room.databaseBuilder loads by name: the schema of version 1 and the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Shared by dropAllTables, clearAllTables and the invalidation tracker, so all three act on
    // exactly these four table names.
    private static final String[] TABLES = {"tb_link", "tb_spc", "tb_group", "tb_favorite"};

    // volatile is needed for the double-checked locking in the getters below. A thread that reads
    // a non-null field sees a fully built DAO.
    private volatile DaoLink _daoLink;

    private volatile DaoSpc _daoSpc;

    private volatile DaoGroup _daoGroup;

    private volatile DaoFavorite _daoFavorite;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) is the schema version stored in the file. When a file's version differs,
        // RoomOpenHelper looks for a migration in the configuration. If destructive fallback is
        // allowed, it calls dropAllTables and then createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS lets this statement run on a file that already has the table. NOT
                // NULL columns must always get a value on insert, while TEXT columns may hold
                // NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_link` (`nAppLinkId` INTEGER NOT NULL, `nGroupId` INTEGER NOT NULL, `nLinkId` INTEGER NOT NULL, `nOrd` INTEGER NOT NULL, `strIcon` TEXT, `strTitle` TEXT, `nMediaType` INTEGER NOT NULL, `nPlayType` INTEGER NOT NULL, `nPlayMode` INTEGER NOT NULL, `nSortType` INTEGER NOT NULL, `strLink` TEXT, `strTime` TEXT, `nScore` INTEGER NOT NULL, `nMin` INTEGER NOT NULL, `nMax` INTEGER NOT NULL, `nCheckMode` INTEGER NOT NULL, `strChatKey` TEXT, `lyricsId` INTEGER NOT NULL, `nNo` INTEGER NOT NULL, `strGroupName` TEXT, `bFav` INTEGER NOT NULL, `bSelected` INTEGER NOT NULL, `strLowerTitle` TEXT, `strAdsTag` TEXT, PRIMARY KEY(`nAppLinkId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_spc` (`nSpcId` INTEGER NOT NULL, `nAppLinkId` INTEGER NOT NULL, `nLinkId` INTEGER NOT NULL, `nSpcType` INTEGER NOT NULL, `nRank` INTEGER NOT NULL, PRIMARY KEY(`nSpcId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_group` (`nId` INTEGER NOT NULL, `strName` TEXT, `strSortKey` TEXT, `nMediaType` INTEGER NOT NULL, `nShowMode` INTEGER NOT NULL, `strGroupImg` TEXT, PRIMARY KEY(`nId`))");
                // nAppLinkId is the key here as in tb_link, so each link has at most one favorite
                // row. playSendTime is the column the DAO reads and writes as a 64-bit long.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_favorite` (`nAppLinkId` INTEGER NOT NULL, `strTitle` TEXT, `favType` INTEGER NOT NULL, `link` TEXT, `strTime` TEXT, `strIcon` TEXT, `nGroupId` INTEGER NOT NULL, `lyricsId` INTEGER NOT NULL, `strGroupName` TEXT, `strLowerTitle` TEXT, `nScore` INTEGER NOT NULL, `nOrd` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `favoriteSend` INTEGER NOT NULL, `playSendTime` INTEGER NOT NULL, PRIMARY KEY(`nAppLinkId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // No foreign keys are declared between the tables, so the drop order does not
                // matter.
                for (String table : TABLES) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds the RoomDatabase.Callback objects given to the builder; it is
                // null when none were given.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored and the tracker is set up on it before the
                // builder's callbacks run. A callback that writes during onOpen therefore already
                // has its changes tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "showa-linkdb-1", "showa-linkdb-1");
        // The configured factory builds the helper. configuration.name is the file name, and a
        // null name gives an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no shadow tables and no views. Each name in TABLES is therefore
        // watched as itself.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes block on disk.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction. If one throws, endTransaction rolls back the
            // deletes already done and no table is emptied. The tables and their schema remain.
            beginTransaction();
            for (String table : TABLES) {
                _db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DaoLink daoLink() {
        // The first check skips the lock once the DAO exists. The second check inside the lock
        // stops two threads that both saw null from building two instances.
        if (_daoLink == null) {
            synchronized (this) {
                if (_daoLink == null) {
                    _daoLink = new DaoLink_Impl(this);
                }
            }
        }
        return _daoLink;
    }

    @Override
    public DaoSpc daoSpc() {
        if (_daoSpc == null) {
            synchronized (this) {
                if (_daoSpc == null) {
                    _daoSpc = new DaoSpc_Impl(this);
                }
            }
        }
        return _daoSpc;
    }

    @Override
    public DaoGroup daoGroup() {
        if (_daoGroup == null) {
            synchronized (this) {
                if (_daoGroup == null) {
                    _daoGroup = new DaoGroup_Impl(this);
                }
            }
        }
        return _daoGroup;
    }

    @Override
    public DaoFavorite daoFav() {
        // Same double-checked creation as the other getters; every caller shares one
        // DaoFavorite_Impl.
        if (_daoFavorite == null) {
            synchronized (this) {
                if (_daoFavorite == null) {
                    _daoFavorite = new DaoFavorite_Impl(this);
                }
            }
        }
        return _daoFavorite;
    }
}
