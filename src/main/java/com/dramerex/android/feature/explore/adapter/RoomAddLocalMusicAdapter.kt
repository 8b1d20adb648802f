/*
 * Binds each Song to a row with its title, singer and formatted duration, plus a check icon that
 * follows the song's isChecked flag.
 */
package com.dramerex.android.feature.explore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.Song
import app.model.user.AppUtils

/**
 * The row layout comes from the caller, and the adapter starts with no data.
 */
class RoomAddLocalMusicAdapter(layoutResId: Int) : BaseQuickAdapter<Song, BaseViewHolder>(layoutResId, null) {

    override fun convert(holder: BaseViewHolder, item: Song) {
        holder.setText(R.id.tv_add_local_music_item_song, item.song)
            .setText(R.id.tv_add_local_music_item_singer, item.singer)
            .setText(R.id.tv_add_local_music_item_duration, AppUtils.formatDurationMs(item.duration))
        // Both branches set the icon, so a recycled row never keeps the previous song's check
        // state.
        if (item.isChecked) {
            holder.setImageResource(R.id.checkbox_add_local_music_item, R.mipmap.icon_checked)
        } else {
            holder.setImageResource(R.id.checkbox_add_local_music_item, R.mipmap.icon_check_normal)
        }
    }
}
