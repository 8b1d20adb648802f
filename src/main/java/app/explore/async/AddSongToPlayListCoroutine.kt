/*
 * Inserts the chosen songs into the local song database while a loading indicator shows, then
 * casts the presenter's view to the add-music screen, opens the play-list screen and finishes the
 * current one so it leaves the back stack.
 */
package app.explore.async

import android.content.Intent
import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.model.Song
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity
import com.dramerex.android.feature.explore.RoomAddLocalMusicPresenter
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity

suspend fun addSongToPlayList(presenter: RoomAddLocalMusicPresenter, songList: List<Song>) {
    presenter.view.showLoading()
    SongDatabaseHolder.getSongDao().insertSongs(*(songList.toTypedArray()))
    presenter.view.dismiss2()
    presenter.view.run {
            this as RoomAddLocalMusicActivity
            var intent = Intent(this@run, RoomPlayMusicListActivity::class.java)
            this@run.startActivity(intent)
            this@run.finish()
        }
}
