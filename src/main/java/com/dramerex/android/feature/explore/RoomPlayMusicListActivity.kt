/*
 * Shows the room's stored play list, plays a tapped song through the chat room's audio mixing, and
 * lets the user select and delete songs. The injected presenter observes the lifecycle and loads
 * songs in onCreate and again in onResume, so the first start loads twice. A menu toggles the
 * editing flag, and invalidateOptionsMenu rebuilds the menu to swap the edit and cancel items. In
 * edit mode, taps toggle isChecked and updateSelectionCount keeps the delete button and select-all
 * checkbox in step. Outside edit mode, taps change ChatRoomManager.chatData.playingSongId and
 * persist songs through the presenter.
 */
package com.dramerex.android.feature.explore

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.View
import app.explore.async.PlayListListener
import app.chat.rtm.ChatRoomManager
import app.ext.activityViewBinding
import app.ext.throttleFirstClick
import app.helper.setStatusBarColor
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPlayMusicListBinding
import com.dramerex.android.entity.model.Song
import com.dramerex.android.feature.explore.adapter.RoomPlayMusicListAdapter
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject

class RoomPlayMusicListActivity : AbsDaggerCompatActivity(), PlayListListener {

    @Inject
    lateinit var roomPlayMusicListPresenter: RoomPlayMusicListPresenter

    val binding: ActivityPlayMusicListBinding by activityViewBinding(ActivityPlayMusicListBinding::inflate)
    /**
     * Decides what a tap does and which menu item is visible; the edit item sets it and
     * exitEditMode clears it.
     */
    private var editing = false
    val adapter = RoomPlayMusicListAdapter(R.layout.item_play_music_list)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.play_list)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_120E1B_all)))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        lifecycle.addObserver(roomPlayMusicListPresenter)

        binding.rvPlayMusic.layoutManager = EpalLinearLayoutManager(this)
        binding.rvPlayMusic.adapter = adapter

        // The adapter shows this view while its data is empty.
        val emptyView = layoutInflater.inflate(R.layout.empty_view_play_music, null, false)
        adapter.setEmptyView(emptyView)

        loadSongs()

        adapter.setOnItemClickListener { adapter, _, position ->
            val playSong = adapter.data[position] as Song

            if (editing) {
                playSong.isChecked = !playSong.isChecked
                this.adapter.notifyItemChanged(position)
                updateSelectionCount()
            } else {
                // -1 means nothing is playing; tapping the song that is already playing does
                // nothing and leaves the screen open.
                var playingSongId = ChatRoomManager.chatData.playingSongId

                if (playingSongId != playSong.id) {
                    if (playingSongId == -1) {
                        // A return of 0 counts as a successful start, and only then is the new id
                        // recorded and the whole play list written back.
                        if (ChatRoomManager.rtcManager.startAudioMixing(playSong.path) == 0) {
                            ChatRoomManager.chatData.playingSongId = playSong.id
                            roomPlayMusicListPresenter.updatePlaySongInDb(
                                *ChatRoomManager.chatData.playSongList.toTypedArray()
                            )
                        }
                    } else {
                        // The old song's playing and progress fields are reset and saved before
                        // mixing stops; if its id is not found, nothing is stopped or started, yet
                        // the activity still finishes.
                        val playingSong = ChatRoomManager.chatData.getSongById(playingSongId)
                        if (playingSong != null) {
                            playingSong.setPlaying(0)
                            playingSong.setProgress(0)
                            roomPlayMusicListPresenter.updatePlaySongInDb(playingSong)
                            ChatRoomManager.rtcManager.stopAudioMixing()
                            if (ChatRoomManager.rtcManager.startAudioMixing(playSong.path) == 0) {
                                ChatRoomManager.chatData.playingSongId = playSong.id
                                roomPlayMusicListPresenter.updatePlaySongInDb(
                                    *ChatRoomManager.chatData.playSongList.toTypedArray()
                                )
                            }
                        }
                    }
                    // Reached after any attempt to switch songs, whether or not mixing started.
                    finish()
                }
            }
        }

        binding.tvCheckAllPlayMusic.setOnClickListener {
            for (i in 0..<adapter.data.size) {
                // Every item takes the opposite of the checkbox's current state before the box
                // flips, so an unchecked box with 4 songs makes all 4 checked and turns the box
                // on.
                adapter.data[i].isChecked = !binding.checkboxPlayMusic.isChecked
            }
            adapter.notifyDataSetChanged()

            binding.checkboxPlayMusic.isChecked = !binding.checkboxPlayMusic.isChecked
            updateSelectionCount()
        }

        binding.tvToAddLocalMusic.setOnClickListener { e ->
            startActivity(Intent(this, RoomAddLocalMusicActivity::class.java))
            finish()
        }

        binding.tvDeletePlayMusic.setOnClickListener { e ->
            val songs = ArrayList<Song>()
            // Only checked songs are passed on; updateSelectionCount disables this button while
            // the count is 0.
            for (i in 0..<adapter.data.size) {
                if (adapter.data.get(i).isChecked) {
                    songs.add(adapter.data.get(i))
                }
            }

            roomPlayMusicListPresenter.deleteSongs(songs)
        }

    }


    /**
     * Runs again after every invalidateOptionsMenu, so the click subscriptions are made afresh
     * each time and the items are shown according to editing.
     */
    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.play_music_menu, menu)

        menu?.findItem(R.id.play_music_edit)?.clicks()
            ?.throttleFirstClick()?.subscribe {
                // Edit mode starts only when the list has songs; otherwise a toast says the list
                // is empty.
                if (adapter.data.size > 0) {
                    editing = true
                    invalidateOptionsMenu()
                    binding.tvToAddLocalMusic.visibility = View.GONE
                    binding.playMusicCheckLayout.visibility = View.VISIBLE

                    for (item in adapter.data) {
                        item.isEdit = true
                    }

                    adapter.notifyDataSetChanged()
                    updateSelectionCount()
                } else {
                    this.showToastIfNotEmpty(this.getString(R.string.play_list_is_empty))
                }
            }

        menu?.findItem(R.id.play_music_edit_cancel)?.clicks()
            ?.throttleFirstClick()?.subscribe {
                exitEditMode()
            }

        menu?.findItem(R.id.play_music_edit)?.setVisible(!editing)
        menu?.findItem(R.id.play_music_edit_cancel)?.setVisible(editing)

        return true
    }

    override fun onResume() {
        super.onResume()
        loadSongs()
    }


    fun exitEditMode() {
        editing = false
        invalidateOptionsMenu()
        binding.tvToAddLocalMusic.visibility = View.VISIBLE
        binding.playMusicCheckLayout.visibility = View.GONE

        // Only isEdit is reset here; each song's isChecked keeps its value.
        for (item in adapter.data) {
            item.isEdit = false
        }
        adapter.notifyDataSetChanged()

    }

    fun updateSelectionCount() {
        var selectedCount = 0
        for (song in adapter.data) {
            if (song.isChecked) {
                selectedCount++
            }
        }

        // With 3 of 5 songs checked, 3 goes into the delete_play_music_number format, the button
        // is enabled, and the box is unchecked because 3 is not 5. With no songs, 0 equals 0, so
        // the box is checked.
        binding.tvDeletePlayMusic.text =
            String.format(getString(R.string.delete_play_music_number), selectedCount)

        binding.tvDeletePlayMusic.setEnabled(selectedCount != 0)
        binding.checkboxPlayMusic.isChecked = selectedCount == adapter.data.size
    }

    fun loadSongs() {
        roomPlayMusicListPresenter.loadPlaySongs()
    }

}
