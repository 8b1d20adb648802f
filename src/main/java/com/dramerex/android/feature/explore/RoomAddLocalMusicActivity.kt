/*
 * Lets the user pick songs from a scanned local list and hand the checked ones to the presenter to
 * add to the play list. The injected presenter observes the activity lifecycle and does the
 * scanning through scanSong(this). Each Song carries its own isChecked flag, and the item clicks,
 * the select-all toggle and the add button all read or write that flag. After every change,
 * updateSelectionState derives the count label, the add button's enabled state and the select-all
 * checkbox from it.
 */
package com.dramerex.android.feature.explore

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.widget.TextView
import app.helper.setStatusBarColor
import app.explore.async.ExploreListener
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityAddLocalMusicBinding
import com.dramerex.android.entity.model.Song
import com.dramerex.android.feature.explore.adapter.RoomAddLocalMusicAdapter
import com.dramerex.android.widget.EpalLinearLayoutManager
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import app.ext.activityViewBinding
import app.ext.throttleFirstClick

class RoomAddLocalMusicActivity : AbsDaggerCompatActivity(), ExploreListener {

    @Inject
    lateinit var presenter: RoomAddLocalMusicPresenter
    val adapter: RoomAddLocalMusicAdapter = RoomAddLocalMusicAdapter(R.layout.item_add_local_music)

    val binding by activityViewBinding(ActivityAddLocalMusicBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.add_music)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        supportActionBar?.also {
            it.setBackgroundDrawable(ColorDrawable(getColor(R.color.color_120E1B_all)))
            it.setDisplayHomeAsUpEnabled(true)
        }
        // The presenter needs the injection done in the superclass before this line, because
        // lateinit access fails before that.
        lifecycle.addObserver(presenter)
        binding.rvAddLocalMusic.layoutManager = EpalLinearLayoutManager(this@RoomAddLocalMusicActivity)
        binding.rvAddLocalMusic.adapter = adapter
        val emptyView =
            layoutInflater.inflate(R.layout.empty_view_add_local_music, null, false)
        emptyView.findViewById<TextView>(R.id.tv_empty_local_music_scan).setOnClickListener {
            presenter.scanSong(this)
        }
        adapter.setEmptyView(emptyView)
        updateSelectionState()
        // onResume also scans, so a first launch scans twice, and every return to the screen
        // rescans.
        presenter.scanSong(this)

        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as Song
            // Flipping the flag in place changes the adapter's own Song object, so only that row
            // needs a rebind.
            item.isChecked = !item.isChecked
            this@RoomAddLocalMusicActivity.adapter.notifyItemChanged(position)
            updateSelectionState()
        }
        binding.also {
            it.tvCheckAllLocalMusic.setOnClickListener {
                for (i in 0..adapter.data.lastIndex) {
                    // Each song gets the opposite of the checkbox's current state: with 1 of 3
                    // checked and the box clear, all 3 become checked. The count then reaches 3,
                    // which sets the box to checked.
                    adapter.data[i].isChecked = !binding.checkboxAddLocalMusic.isChecked
                }
                adapter.notifyDataSetChanged()
                binding.checkboxAddLocalMusic.isChecked = !binding.checkboxAddLocalMusic.isChecked
                updateSelectionState()
            }
            it.tvAddLocalMusic.setOnClickListener {
                val selSongs = arrayListOf<Song>()
                // Checked songs are collected in list order, and the add button is only enabled
                // while at least one is checked.
                for (i in 0..adapter.data.lastIndex) {
                    if (adapter.data[i].isChecked) {
                        selSongs.add(adapter.data[i])
                    }
                }
                presenter.addSongToPlayList(selSongs)
            }
        }
    }

    // Shows the number of checked songs and syncs the select-all checkbox
    fun updateSelectionState() {
        var selected = 0
        for (i in 0..adapter.data.lastIndex) {
            if (adapter.data[i].isChecked) selected++
        }
        binding.tvAddLocalMusic.text =
            String.format(getString(R.string.add_local_music_number), (selected))
        binding.tvAddLocalMusic.isEnabled = !(selected == 0)
        // An empty list gives 0 == 0, so the select-all box shows as checked while nothing can be
        // added.
        binding.checkboxAddLocalMusic.isChecked = (selected == adapter.data.size)
    }

    @SuppressLint("CheckResult")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.add_local_music_menu, menu)
        menu?.findItem(R.id.rescan_local_music)?.clicks()?.throttleFirstClick()?.subscribe {
            presenter.scanSong(this)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        presenter.scanSong(this)
    }
}
