/*
 * Builds a bottom music-player dialog and turns its button taps and seek-bar moves into calls on
 * an RtcSessionListener. setup must run first: it creates the BindingDialog, gives each button its
 * own click handler and puts a listener on each seek bar. showSong then refreshes the song labels
 * and the progress bar. It also sets the play-mode icon from the stored preference and the
 * play/stop icon, and it caches the playing flag that the play button toggles from. The volume
 * panel opens and closes through the volume button, and it is collapsed again on every dismiss.
 */
package app.room.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.datastore.preferences.core.intPreferencesKey
import app.api.ThresholdConfig
import app.chat.rtm.RtcSessionListener
import app.helper.ReadNonNullSyncCoroutine
import app.model.user.AppUtils
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogRoomPlayMusicBinding
import com.dramerex.android.entity.model.Song
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.functions.Consumer
import kotlinx.coroutines.runBlocking

@SuppressLint("CheckResult")
class RoomPlayMusicDialog {
    /**
     * Only setup assigns this. showSong reads preferences through it, so calling showSong before
     * setup throws an uninitialized-property error.
     */
    lateinit var context: Context
    var dialog: BindingDialog<DialogRoomPlayMusicBinding>? = null
    /**
     * Holds the last state passed to showSong. The play/stop button sends the opposite of this
     * value to the listener and never flips it locally.
     */
    var playing = false

    /**
     * Hides the volume panel and restores the transparent background, the same pair the volume
     * button sets when closing. The next showing therefore starts collapsed.
     */
    private fun onDialogDismissed(di: DialogInterface) {
        dialog?.apply {
            setViewVisibility(R.id.l_play_dialog_change_volume, false)
            setBackgroundColor(R.color.transparent)
        }
    }

    /**
     * Returns this so construction and setup can be chained. The other methods dereference dialog
     * with !!, so they need this call to have run.
     */
    fun setup(context: Context, listener: RtcSessionListener): RoomPlayMusicDialog {
        this.context = context
        dialog = BindingDialog(
            context,
            PlayMusicBindingInflater
        )
        dialog!!.apply {
            create()
            showAtBottom()
            setBackgroundColor(R.color.transparent)
            setCornerRadii(26, 26, 0, 0)
            setDismissOnClick(R.id.r_close_play_dialog)
        }
        // Each button gets its own handler instance that holds that view, so the handler can pick
        // its branch by matching the view.
        dialog!!.binding.let { binding ->
            arrayOf(
                binding.lPlayDialogChangeVolumeClick,
                binding.ivPlayMusicMode,
                binding.ivPlayMusicVolume,
                binding.ivPlayMusicPreviousSong,
                binding.ivPlayMusicNextSong,
                binding.ivPlayMusicSongList,
                binding.ivPlayMusicStartPlay,
            ).forEach {
                // Views that the binding holds as null are skipped and get no subscription.
                it?.apply {
                    clicks().subscribe(
                        PlayMusicClickHandler(
                            this,
                            binding,
                            this@RoomPlayMusicDialog,
                            context,
                            listener
                        ),
                        ClickErrorLogger
                    )
                }
            }
        }
        dialog!!.findView<SeekBar>(R.id.music_volume_Progress)
            .setOnSeekBarChangeListener(VolumeSeekListener(listener))
        dialog!!.findView<SeekBar>(R.id.play_music_song_Progress)
            .setOnSeekBarChangeListener(SongSeekListener(listener))
        dialog!!.setOnDismissListener(this::onDialogDismissed)
        return this
    }

    /**
     * Any value outside 0..2 leaves the current icon unchanged.
     */
    fun updatePlayModeIcon(mode: Int) {
        // 0 顺序播放, 1 单曲循环, 2 随机播放
        when (mode) {
            0 -> dialog!!.setImage(R.id.iv_play_music_mode, R.mipmap.icon_play_mode_shunxu)
            1 -> dialog!!.setImage(R.id.iv_play_music_mode, R.mipmap.icon_play_mode_danqu)
            2 -> dialog!!.setImage(R.id.iv_play_music_mode, R.mipmap.icon_play_mode_suiji)
        }
    }
    fun showSong(song: Song, playing: Boolean) {
        this.playing = playing
        // Blocks until the stored mode is read, using 0 when none is stored. The icon then matches
        // the saved mode each time a song is shown.
        val playMode = runBlocking {
            ReadNonNullSyncCoroutine(context, "com.dramerex.Play", intPreferencesKey("com.dramerex.PlayMode"), 0)
        }
        updatePlayModeIcon(playMode)
        dialog!!.setText(R.id.tv_play_music_dialog_song, song.song)
        dialog!!.setText(R.id.tv_play_music_dialog_current_time, AppUtils.formatDurationMs(song.progress))
        dialog!!.setText(R.id.tv_play_music_dialog_sun_time, AppUtils.formatDurationMs(song.duration))
        // Gives the percentage played. For example, a progress of 30000 ms out of a duration of
        // 120000 ms gives 0.25 * 100 = 25.
        val progress = (song.progress / song.duration.toFloat()) * 100
        dialog!!.findView<SeekBar>(R.id.play_music_song_Progress).progress = progress.toInt()
        // Resets the volume bar to ThresholdConfig.minTip on every call. Because this value is set
        // in code, VolumeSeekListener does not forward it.
        dialog!!.findView<SeekBar>(R.id.music_volume_Progress).progress = ThresholdConfig.minTip
        if (playing) {
            dialog!!.setImage(R.id.iv_play_music_start_play, R.mipmap.icon_play_music_stop)
        } else {
            dialog!!.setImage(R.id.iv_play_music_start_play, R.mipmap.icon_play_music_start)
        }
    }

    /** Inflates dialog_room_play_music through its view binding. */
    private object PlayMusicBindingInflater : (LayoutInflater) -> DialogRoomPlayMusicBinding {
        override fun invoke(inflater: LayoutInflater): DialogRoomPlayMusicBinding =
            DialogRoomPlayMusicBinding.inflate(inflater)
    }

    private class PlayMusicClickHandler(
        private val view: View,
        private val binding: DialogRoomPlayMusicBinding,
        private val musicDialog: RoomPlayMusicDialog,
        private val context: Context,
        private val listener: RtcSessionListener
    ) : Consumer<Unit> {
        override fun accept(t: Unit?) {
            when (view) {
                binding.lPlayDialogChangeVolumeClick -> {
                    // 音量面板未展开时关闭弹窗
                    if (musicDialog.dialog!!.findView<LinearLayout>(R.id.l_play_dialog_change_volume).visibility != View.VISIBLE) {
                        musicDialog.dialog!!.dismiss()
                    }
                }
                binding.ivPlayMusicMode -> {
                    // 切换顺序
                    val playMode = runBlocking {
                        ReadNonNullSyncCoroutine(context, "com.dramerex.Play", intPreferencesKey("com.dramerex.PlayMode"), 0)
                    }
                    // Cycles the mode 0 → 1 → 2 → 0; from 2, (2 + 1) % 3 = 0. This handler writes
                    // no preference itself and reads the stored mode again on every tap.
                    val newPlayMode = (playMode + 1) % 3
                    listener.awaitState(newPlayMode)
                    musicDialog.updatePlayModeIcon(newPlayMode)
                }
                binding.ivPlayMusicVolume -> {
                    // 设置音量
                    if (musicDialog.dialog!!.findView<LinearLayout>(R.id.l_play_dialog_change_volume).visibility == View.VISIBLE) {
                        musicDialog.dialog!!.setViewVisibility(R.id.l_play_dialog_change_volume, false)
                        musicDialog.dialog!!.setBackgroundColor(R.color.transparent)
                    } else {
                        musicDialog.dialog!!.setViewVisibility(R.id.l_play_dialog_change_volume, true)
                        musicDialog.dialog!!.setBackgroundColor(R.color.colorPrimary)
                    }
                }
                binding.ivPlayMusicPreviousSong -> {
                    listener.onReset()
                }
                binding.ivPlayMusicNextSong -> {
                    listener.onLeft()
                }
                binding.ivPlayMusicSongList -> {
                    listener.onJoined()
                }
                binding.ivPlayMusicStartPlay -> { // 播放/停止
                    // The icon changes only when showSong is called again with the new state.
                    listener.onMuteChanged(!musicDialog.playing)
                }
            }
        }
    }

    private class VolumeSeekListener(private val face: RtcSessionListener) : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
        }

        /**
         * Only user drags are forwarded, so progress that showSong sets in code does not loop back
         * to the listener. Every step of a drag is sent.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                face.onNetworkQuality(progress)
            }
        }
    }

    private class SongSeekListener(private val face: RtcSessionListener) : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        /**
         * Sends one value when the finger lifts, or 0 if the bar is null. The value is the bar's
         * progress, which showSong sets as a percentage. Intermediate drag positions and updates
         * made in code are ignored.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            face.onVolumeChanged(seekBar?.progress ?: 0)
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
    }
}
