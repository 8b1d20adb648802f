/*
 * Reads every stored song while a loading indicator shows, then gives the list both to the
 * play-list screen's adapter and to the shared chat data, and shuffles the shared play list when
 * the stored play mode is 2.
 */
package app.explore.async

import app.chat.rtm.ChatRoomManager
import app.db.song.SongDatabaseHolder
import app.helper.DataStoreHelper
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity
import com.dramerex.android.feature.explore.RoomPlayMusicListPresenter
import java.util.Collections

suspend fun loadPlaySongForDB(presenter: RoomPlayMusicListPresenter) {
    presenter.view.showLoading()
    val list = SongDatabaseHolder.getSongDao().getAllSongs()
    presenter.view.dismiss2()
    presenter.view.run {
        this as RoomPlayMusicListActivity
        adapter.setNewInstance(list)
        ChatRoomManager.chatData.setNewSongList(list)
        //如果是随机播放，打乱歌曲列表的顺序
        val mode = DataStoreHelper.readNonNullSync(this, "com.dramerex.Play",
            "com.dramerex.PlayMode", 0)
        // An unset play mode reads as 0, so only a stored value of 2 leads to a shuffle.
        if (mode == 2) {
            val playSongList = ChatRoomManager.chatData.playSongList
            Collections.shuffle(playSongList)
        }
    }
}
