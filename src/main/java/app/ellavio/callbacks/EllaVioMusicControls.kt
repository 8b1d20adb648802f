/*
 * Maps RtcSessionListener callbacks onto the room's song player in EllaVioDetailActivity: opening
 * the music list, saving a play mode, seeking, stepping between songs, and starting or stopping
 * audio mixing. Song state lives in channelManager.chatData, where a playing id of -1 is treated
 * as no current song. UI refreshes go through the presenter and roomDialogManager.
 */
package app.ellavio.callbacks

import android.content.Intent
import app.api.ThresholdConfig
import app.chat.rtm.RtcSessionListener
import app.helper.DataStoreHelper
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import kotlinx.coroutines.launch

internal class EllaVioMusicControls(
    private val activity: EllaVioDetailActivity
) : RtcSessionListener {
    override fun onJoined() {
        activity.startActivity(Intent(activity, RoomPlayMusicListActivity::class.java))
    }

    /**
     * The value is written synchronously, so it is already stored when the presenter's reload is
     * launched.
     */
    override fun awaitState(i: Int) {
        DataStoreHelper.putDataSync(activity, "com.dramerex.Play", "com.dramerex.PlayMode", i)
        val presenter = activity.presenter
        presenter.launch {
            presenter.loadPlaySongForDb()
        }
    }

    override fun onVolumeChanged(progress: Int) {
        val playingSongId = activity.channelManager.chatData.getPlayingSongId()
        if (playingSongId == -1) {
            activity.channelManager.chatData.getSong(0)?.apply {
                // Progress is a percentage of the duration: 25 with a duration of 200000 gives
                // 50000. With no current song, the first song is seeked and becomes the playing
                // one.
                val current = (progress / 100f * duration).toInt()
                setProgress(current)
                activity.channelManager.chatData.setPlayingSongId(getId())
                activity.presenter.updateSongs(*activity.channelManager.chatData.getPlaySongList()
                    .toTypedArray())
            }
        } else {
            activity.channelManager.chatData.getSongById(playingSongId)?.apply {
                // Progress updates stop before the seek and restart from the new position, and the
                // engine is moved to that same position.
                activity.presenter.stopProgress()
                val current = (progress / 100f * duration).toInt()
                setProgress(current)
                activity.channelManager.rtcManager.engine?.setAudioMixingPosition(getProgress())
                activity.presenter.startProgress(getProgress(), getDuration())
                activity.presenter.updateSongs(this)
            }
        }
    }

    override fun onLeft() {
        val id = activity.channelManager.chatData.getPlayingSongId()
        // With no current song, getNextSong(0) picks what plays. Otherwise the current song is
        // marked not playing before the song after its index is played.
        if (id == -1) {
            activity.channelManager.chatData.getNextSong(0)?.let {
                activity.playSong(it)
            }
        } else {
            activity.channelManager.chatData.getSongById(id)?.apply {
                setPlaying(0)
                activity.presenter.updateSongs(this)
            }
            activity.channelManager.chatData.apply {
                getNextSong(activity.channelManager.chatData.getSongIndexById(id))?.let {
                    activity.playSong(it)
                }
            }
        }
    }

    override fun onMuteChanged(isLeft: Boolean) {
        // A true value resumes: with no current song the first song plays; otherwise mixing
        // restarts at the saved progress.
        if (isLeft) {
            val id = activity.channelManager.chatData.getPlayingSongId()
            if (id == -1) {
                activity.channelManager.chatData.getSong(0)?.let {
                    activity.playSong(it)
                }
            } else {
                // The dialog updates only when startAudioMixing returns 0. If the id matches no
                // song, onLeft is called to move on.
                activity.channelManager.chatData.getSongById(id)?.let {
                    if (activity.channelManager.rtcManager.startAudioMixing(it.getPath(), it.getProgress())==0) {
                        activity.roomDialogManager.updateSong(
                            it,
                            isLeft
                        )
                    }
                } ?: onLeft()
            }
        } else {
            // A false value pauses: progress stops and the dialog updates only when
            // stopAudioMixing returns 0. With no matching song, only the play state is updated.
            val id = activity.channelManager.chatData.getPlayingSongId()
            activity.channelManager.chatData.getSongById(id)?.let {
                if (activity.channelManager.rtcManager.stopAudioMixing() == 0) {
                    activity.presenter.stopProgress()
                    activity.roomDialogManager.updateSong(
                        it,
                        isLeft
                    )
                }
            } ?: activity.roomDialogManager.updatePlayState(isLeft)
        }
    }

    override fun onReset() {
        val id = activity.channelManager.chatData.getPlayingSongId()
        // Same flow as onLeft, but it uses getPreviousSong, so it steps backward.
        if (id == -1) {
            activity.channelManager.chatData.getPreviousSong(0)?.let {
                activity.playSong(it)
            }
        } else {
            activity.channelManager.chatData.getSongById(id)?.apply {
                setPlaying(0)
                activity.presenter.updateSongs(this)
            }
            activity.channelManager.chatData.apply {
                getPreviousSong(activity.channelManager.chatData.getSongIndexById(id))?.let {
                    activity.playSong(it)
                }
            }
        }
    }

    override fun onNetworkQuality(quality: Int) {
        // The value is stored in ThresholdConfig.minTip and is also passed unchanged to the engine
        // as the mixing volume.
        ThresholdConfig.minTip = quality
        activity.channelManager.rtcManager.engine?.adjustAudioMixingVolume(quality)
    }
}
