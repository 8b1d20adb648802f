/*
 * Gives Room access to song_table; every method suspends, so it must be called from a coroutine.
 */
package app.db.song

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dramerex.android.entity.model.Song

@Dao
interface SongDao {

    @Query("SELECT * FROM song_table ")
    suspend fun getAllSongs(): MutableList<Song>

    /**
     * REPLACE overwrites any stored row whose primary key matches an inserted song.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSongs(vararg song: Song)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateSongs(vararg song: Song)

    @Delete
    suspend fun deleteSongs(vararg song: Song)

}
