/*
 * Deletes the given songs from the local song database while a loading indicator shows, then has
 * the play-list screen reload its songs and leave edit mode.
 */
package app.explore.async

import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.model.Song
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity
import com.dramerex.android.feature.explore.RoomPlayMusicListPresenter

suspend fun deleteSongForPlayList(presenter: RoomPlayMusicListPresenter, songList: List<Song>) {
    presenter.view.showLoading()
    SongDatabaseHolder.getSongDao().deleteSongs(*(songList.toTypedArray()))
    presenter.view.dismiss2()
    presenter.view.run{
        this as RoomPlayMusicListActivity
        loadSongs()
        exitEditMode()
    }
}
