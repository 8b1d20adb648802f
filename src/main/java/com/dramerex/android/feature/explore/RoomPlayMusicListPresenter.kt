/*
 * Runs play-list song work inside the presenter's coroutine scope. Updates go straight to the song
 * DAO, while loading and deleting go to helper functions that receive this presenter.
 */
package com.dramerex.android.feature.explore

import com.dramerex.android.app.AbsScopePresenter
import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.model.Song
import app.explore.async.PlayListListener
import app.explore.async.deleteSongForPlayList
import app.explore.async.loadPlaySongForDB
import kotlinx.coroutines.launch

class RoomPlayMusicListPresenter : AbsScopePresenter() {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before any code reads it.
     */
    lateinit var view: PlayListListener

    fun updatePlaySongInDb(vararg playSong: Song) {
        launch {
            // The spread operator passes the whole vararg array on as one batch.
            SongDatabaseHolder.getSongDao().updateSongs(*playSong)
        }
    }

    fun loadPlaySongs() {
        launch { loadPlaySongForDB(this@RoomPlayMusicListPresenter) }
    }

    fun deleteSongs(songList: List<Song>) {
        launch { deleteSongForPlayList(this@RoomPlayMusicListPresenter, songList) }
    }
}
