/*
 * Loads every stored song into the shared chat data as the new song list and may shuffle the play
 * list based on a stored preference. When no song is playing yet, it marks the first song as
 * playing and hands it to the presenter. The presenter's view must be an EllaVioDetailActivity
 * with a non-null channelManager, or this throws.
 */
package app.ellavio.callbacks

import app.chat.rtm.ChatRoomManager
import app.db.song.SongDatabaseHolder
import androidx.datastore.preferences.core.intPreferencesKey
import app.helper.ReadNonNullSyncCoroutine
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import java.util.Collections

suspend fun EllaVioDetailPresenter.loadPlaySongForDb() {
    SongDatabaseHolder.getSongDao().getAllSongs().let { songs ->
        (view as EllaVioDetailActivity).apply {
            if (channelManager == null) throw NullPointerException()
            ChatRoomManager.chatData.setNewSongList(songs)
            // Play mode 2 shuffles the play list
            if (ReadNonNullSyncCoroutine(
                    this,
                    "com.dramerex.Play",
                    intPreferencesKey("com.dramerex.PlayMode"),
                    0
                ) == 2
            ) {
                if (channelManager == null) throw NullPointerException()
                val songList = ChatRoomManager.chatData.playSongList
                Collections.shuffle(songList)
            }
            if (channelManager == null) throw NullPointerException()
            // A song is started only when playingSongId is -1. For example, with three songs
            // listed, getSong(0) gets playing = 1 and is passed to updateSongs; any other id
            // leaves playback as it is.
            if (ChatRoomManager.chatData.playingSongId == -1) {
                if (channelManager == null) throw NullPointerException()
                if (ChatRoomManager.chatData.playSongList.size > 0) {
                    if (channelManager == null) throw NullPointerException()
                    ChatRoomManager.chatData.getSong(0)?.apply {
                        playing = 1
                        presenter.updateSongs(this)
                    }
                }
            }
        }
    }

}
