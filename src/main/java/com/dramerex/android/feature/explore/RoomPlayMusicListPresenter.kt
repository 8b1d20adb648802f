package com.dramerex.android.feature.explore

import com.dramerex.android.app.AbsScopePresenter
import app.db.song.SongDatabaseHolder
import com.dramerex.android.entity.model.Song
import app.explore.async.PlayListListener
import kotlinx.coroutines.launch

class RoomPlayMusicListPresenter : AbsScopePresenter() {
    lateinit var view: PlayListListener

    /**
     * Writes every given song through one updateSongs call inside the presenter's coroutine scope.
     */
    fun updatePlaySongInDB(vararg playSong: Song) {
        launch {
            SongDatabaseHolder.getInstance().updateSongs(*playSong)
        }
    }
}
