/*
 * Binds each Song to a play-list row with title, singer and formatted duration. The checkbox is
 * visible only while the song's isEdit flag is set, and its icon follows isChecked.
 */
package com.dramerex.android.feature.explore.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.R
import com.dramerex.android.entity.model.Song
import app.model.user.AppUtils

class RoomPlayMusicListAdapter(layoutResId: Int) : BaseQuickAdapter<Song, BaseViewHolder>(layoutResId, null) {

    override fun convert(holder: BaseViewHolder, item: Song) {
        // The checkbox is hidden whenever isEdit is false, so it only appears in edit mode.
        holder.setText(R.id.tv_play_music_item_song, item.song)
            .setText(R.id.tv_play_music_item_singer, item.singer)
            .setText(R.id.tv_play_music_item_duration, AppUtils.formatDurationMs(item.duration))
            .setGone(R.id.iv_check_play_music, !item.isEdit)

        // The icon is set even while hidden, so it is already correct when edit mode shows the
        // checkbox.
        if (item.isChecked) {
            holder.setImageResource(R.id.iv_check_play_music, R.mipmap.icon_checked)
        } else {
            holder.setImageResource(R.id.iv_check_play_music, R.mipmap.icon_check_normal)
        }
    }
}
