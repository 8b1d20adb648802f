/*
 * Room data access for Song rows in song_table. The constructor builds three statement adapters
 * that turn a Song into insert, delete-by-id and update parameters. Each write method runs one of
 * these adapters over a whole array inside a single transaction. getAllSongs reads every row back
 * and copies each column into a new Song. All work goes through CoroutinesRoom.execute, which
 * takes the caller's Continuation and returns the object the suspend-function contract expects.
 */
package app.db.song;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dramerex.android.entity.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class SongDaoImpl implements SongDao {
  /**
   * Database shared by every adapter and method; all transactions and queries run against it.
   */
  public final RoomDatabase __db;
  
  public final EntityInsertionAdapter<Song> __insertionAdapterOfSong;
  
  public final EntityDeletionOrUpdateAdapter<Song> __deletionAdapterOfSong;
  
  public final EntityDeletionOrUpdateAdapter<Song> __updateAdapterOfSong;
  
  public SongDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a Song whose id already exists overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `song_table` (`id`,`song`,`singer`,`path`,`playing`,`progress`,`duration`,`size`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        // Parameter order follows the column list: id, song, singer, path, playing, progress,
        // duration, size.
        stmt.bindLong(1, value.getId());
        // Nullable string fields use bindNull when null, since bindString does not accept null;
        // numeric fields are bound directly.
        if (value.getSong() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSong());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSinger());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        stmt.bindLong(5, value.getPlaying());
        stmt.bindLong(6, value.getProgress());
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, value.getSize());
      }
    };
    this.__deletionAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so no other field of the passed Song affects it.
        return "DELETE FROM `song_table` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSong = new EntityDeletionOrUpdateAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `song_table` SET `id` = ?,`song` = ?,`singer` = ?,`path` = ?,`playing` = ?,`progress` = ?,`duration` = ?,`size` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        // Parameters 1 to 8 set every column, and parameter 9 selects the row by the same id, so
        // the id never changes; a Song whose id is not in the table updates nothing.
        stmt.bindLong(1, value.getId());
        if (value.getSong() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSong());
        }
        if (value.getSinger() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSinger());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        stmt.bindLong(5, value.getPlaying());
        stmt.bindLong(6, value.getProgress());
        stmt.bindLong(7, value.getDuration());
        stmt.bindLong(8, value.getSize());
        stmt.bindLong(9, value.getId());
      }
    };
  }
  
  @Override
  public Object insertSongs(final Song[] song, Continuation<? super Unit> continuation) {
    // Passing true runs the callable as Room transaction work; inside it, the begin,
    // setTransactionSuccessful and end calls commit the whole array together.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If any insert throws, setTransactionSuccessful is skipped, and endTransaction in
          // finally rolls back every row written by this call.
          __insertionAdapterOfSong.insert(song);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object deleteSongs(final Song[] song, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple deletes once per Song and its affected-row count is discarded, so ids
          // that are not present are skipped without error.
          __deletionAdapterOfSong.handleMultiple(song);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object updateSongs(final Song[] song, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A failure on any Song rolls back the updates of all Songs in the array.
          __updateAdapterOfSong.handleMultiple(song);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object getAllSongs(Continuation<? super List<Song>> continuation) {
    final String _sql = "SELECT `song_table`.`id` AS `id`, `song_table`.`song` AS `song`, `song_table`.`singer` AS `singer`, `song_table`.`path` AS `path`, `song_table`.`playing` AS `playing`, `song_table`.`progress` AS `progress`, `song_table`.`duration` AS `duration`, `song_table`.`size` AS `size` FROM song_table ";
    // The query has zero bind arguments; the pooled query object is released in the finally below,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false makes this a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Song>>() {
      @Override
      public List<Song> call() throws Exception {
        // Column indexes are looked up by alias once, before the loop; getColumnIndexOrThrow fails
        // if the result lacks a column.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSong = CursorUtil.getColumnIndexOrThrow(_cursor, "song");
          final int _cursorIndexOfSinger = CursorUtil.getColumnIndexOrThrow(_cursor, "singer");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "playing");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          // Presized to the row count. An empty table yields an empty list, and there is no ORDER
          // BY, so rows come in whatever order SQLite returns.
          final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Song _item;
            _item = new Song();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpSong;
            _tmpSong = _cursor.getString(_cursorIndexOfSong);
            _item.setSong(_tmpSong);
            final String _tmpSinger;
            _tmpSinger = _cursor.getString(_cursorIndexOfSinger);
            _item.setSinger(_tmpSinger);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final int _tmpPlaying;
            _tmpPlaying = _cursor.getInt(_cursorIndexOfPlaying);
            _item.setPlaying(_tmpPlaying);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _item.setProgress(_tmpProgress);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            // size is the only column read as long; the other numeric columns are read as int.
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _item.setSize(_tmpSize);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and then the statement released even when mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
