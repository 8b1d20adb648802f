/*
 * Binds each RoomBackground to a grid cell created through ItemBindingInflater, drawing its image
 * and name and showing the check mark only where item.id equals selectedId.
 */
package com.dramerex.android.feature.explore.voice.team.background

import app.ext.loadImageAsBitmap
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemRoomBackgroundBinding
import com.dramerex.android.entity.response.RoomBackground

class RoomBackgroundAdapter :
    BaseBindingQuickAdapter<RoomBackground, ItemRoomBackgroundBinding>(ItemBindingInflater),
    LoadMoreModule {
    /**
     * Changing this value does not redraw rows on its own; it takes effect the next time convert
     * runs for an item.
     */
    var selectedId = 0
    override fun convert(holder: BaseBindingHolder, item: RoomBackground) {
        holder.setVisible(R.id.roomBackgroundItemSelect, item.id == selectedId)
        holder.binding.apply {
            roomBackgroundItemBg.loadImageAsBitmap(item.imgUrl)
            roomBackgroundItemText.text = item.name
        }
    }
}
