/*
 * Creates the song database and its DAO on the first getSongDao call, then returns the same DAO
 * afterwards.
 */
package app.db.song

import androidx.room.Room
import com.dramerex.android.EpalApplication
import com.dramerex.android.db.AppDatabase

object SongDatabaseHolder  {
    private val databaseLazy = lazy {
        // A schema change without a migration wipes the stored songs, and queries may run on the
        // main thread.
        Room.databaseBuilder(
                EpalApplication.instance,
                AppDatabase::class.java,
                "database_song"
        ).fallbackToDestructiveMigration().allowMainThreadQueries().build()
    }

    private val songDaoLazy = lazy {
        databaseLazy.value.getSongDao()
    }

    fun getSongDao(): SongDao {
        return songDaoLazy.value
    }

}
