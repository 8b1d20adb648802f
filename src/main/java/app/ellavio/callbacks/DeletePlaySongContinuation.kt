/*
 * A suspending extension on the presenter that deletes all the given songs from the local song DAO
 * in one call.
 */
package app.ellavio.callbacks

import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.model.Song
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter

suspend fun EllaVioDetailPresenter.deletePlaySongInDB(vararg songs: Song) {
    val songDao = SongDatabaseHolder.getSongDao()
    songDao.deleteSongs(*songs)
    view
}
