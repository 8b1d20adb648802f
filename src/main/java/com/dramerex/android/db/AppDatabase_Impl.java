/*
 * Room's concrete AppDatabase. It creates and drops song_table, opens the SQLite helper from
 * Room's configuration, watches song_table for invalidation, wipes it on request, and hands out a
 * single lazily built SongDao.
 */
package com.dramerex.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.song.SongDao;
import app.db.song.SongDaoImpl;

import java.util.HashMap;

/**
 * What Room's compiler would generate for AppDatabase: the song_table schema, the open helper,
 * the invalidation tracker and the DAO.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Declared volatile so the unlocked read in getSongDao sees a fully built DAO.
   */
  private volatile SongDao _songDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The two identity strings are compared with those stored in the opened
    // file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `song_table` (`id` INTEGER NOT NULL, `song` TEXT, `singer` TEXT, `path` TEXT, `playing` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `size` INTEGER NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `song_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is kept before the tracker starts, since the tracker works through
        // it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "song_table_v1", "song_table_v1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only song_table is observed, with no views or shadow tables.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "song_table");
  }

  @Override
  public void clearAllTables() {
    // Deleting blocks on disk, so calling this from the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `song_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Flushes the write-ahead log fully. VACUUM then runs only when no outer transaction is
      // open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SongDao getSongDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check stops two threads from each building one.
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized (this) {
        if (_songDao == null) {
          _songDao = new SongDaoImpl(this);
        }
        return _songDao;
      }
    }
  }
}
