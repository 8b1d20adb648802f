package com.dramerex.android.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.db.song.SongDao
import com.dramerex.android.entity.model.Song

/**
 * The app's local database: the room music play list (song_table). Room builds it through
 * AppDatabase_Impl.
 */
@Database(entities = [Song::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getSongDao(): SongDao
}
