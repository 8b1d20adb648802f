/*
 * Lists audio files on shared storage that are not yet in the stored play list, so the user can
 * pick some. scanSong starts a coroutine in the presenter's scope and queries MediaStore on the IO
 * dispatcher. It turns each accepted row into a Song, then drops any song whose id is already in
 * SongDatabaseHolder's song DAO. The result goes straight into the adapter of the
 * RoomAddLocalMusicActivity that view must be. addSongToPlayList hands the chosen songs, with this
 * presenter, to a shared function.
 */
package com.dramerex.android.feature.explore

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import app.db.song.SongDatabaseHolder
import app.explore.async.ExploreListener
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.model.Song
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class RoomAddLocalMusicPresenter : AbsScopePresenter() {

    /**
     * Must be assigned before scanSong runs, because scanSong calls it for loading state and also
     * casts it to RoomAddLocalMusicActivity.
     */
    lateinit var view: ExploreListener


    fun scanSong(context: Context) {
        launch {
            view.showLoading()
            val allSongList =
                withContext(Dispatchers.IO) { // IO-intensive operation should happen in Dispatchers.IO
                    val allSongList = ArrayList<Song>()
                    try {
                        // Projection and selection are null, so every column of every external
                        // audio row is read. The last argument is the sort order, which orders
                        // rows by the IS_MUSIC column.
                        val cursor =
                            context.contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                null,
                                null,
                                null,
                                MediaStore.Audio.Media.IS_MUSIC
                            )
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                val displayName =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                                // A row is kept only if its display name contains one of these
                                // extensions anywhere, matched case-sensitively: track.mp3 passes,
                                // while track.flac and TRACK.MP3 are skipped.
                                if (!(displayName != null && (displayName.contains(".mp3") ||
                                            displayName.contains(".aac") ||
                                            displayName.contains(".m4a") ||
                                            displayName.contains(".mp4") ||
                                            displayName.contains(".mkv") ||
                                            displayName.contains(".3gp") ||
                                            displayName.contains(".wav")))
                                ) {
                                    continue
                                }

                                val song = Song()
                                song.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                                song.song =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE))
                                song.singer =
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST))
                                // The path is a content URI built from the id, not a file path; id
                                // 42 gives the external audio content URI followed by /42.
                                song.path = Uri.withAppendedPath(
                                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                    song.id.toString()
                                ).toString()
                                song.duration =
                                    cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                                song.size =
                                    cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE))

                                if (song.path != null && song.id != 0) {
                                    allSongList.add(song)
                                }
                            }
                            cursor.close()
                        }
                    } catch (e: Exception) {
                        // Any failure while querying or reading is only logged, and the songs
                        // collected so far are still returned.
                        Timber.e(e)
                    }
                    return@withContext allSongList
                }

            // Songs already stored in the play list are not offered again
            val songList = SongDatabaseHolder.getSongDao().getAllSongs()
            // Song has no equals, so a stored song is matched to a scanned one by its id.
            for (roomSong in songList) {
                // Each stored song costs one pass over the scanned list, so the work grows with
                // stored count times scanned count.
                allSongList.removeAll { it.id == roomSong.id }
            }

            view.dismiss2()
            // The cast throws ClassCastException unless view is a RoomAddLocalMusicActivity, and
            // the updates below need its adapter and binding.
            val activity = view as RoomAddLocalMusicActivity
            activity.adapter.setNewInstance(allSongList)
            if (allSongList.size > 0) {
                activity.binding.bottomLayout.visibility = View.VISIBLE
                activity.updateSelectionState()
            } else {
                activity.binding.bottomLayout.visibility = View.GONE
            }
        }
    }

    fun addSongToPlayList(songList: List<Song>) {
        // Runs in the presenter's coroutine scope and passes this presenter along with the list.
        launch { app.explore.async.addSongToPlayList(this@RoomAddLocalMusicPresenter, songList) }
    }
}
