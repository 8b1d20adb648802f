/*
 * Binds each UserMeetsGameInfo to a row built by MeetGameItemInflater: its name, cover image and
 * game tags, or a plain text view when it has no tags. Each bind reads editMode, which turns
 * swiping and the arrow on or off. Changing editMode only alters rows bound after the change. Taps
 * on the delete view and the content view are reported as child clicks.
 */
package com.dramerex.android.feature.meet.setting.photo

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import app.ext.loadImageAsBitmap
import app.gamecard.meet.GameCardTagAdapter
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemMeetGameBinding
import com.dramerex.android.entity.response.UserMeetsGameInfo

class MeetGameAdapter : BaseBindingQuickAdapter<UserMeetsGameInfo, ItemMeetGameBinding>(MeetGameItemInflater), AdapterExtension {

    init {
        // Child-click listeners receive taps on these two ids; taps elsewhere in the row are not
        // reported this way.
        addChildClickViewIds(R.id.itemMeetGameDelete, R.id.contentView)
    }

    var editMode: Boolean = false

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: UserMeetsGameInfo) {
        val b = holder
        val data = item
        with(b.binding) {
            with(this.itemMeetGame) {
                // Swiping in either direction is allowed only while editMode is true.
                setCanRightSwipe(editMode)
                setCanLeftSwipe(editMode)
            }

            itemMeetGameCheck.visibility= View.GONE
            itemMeetGameArrow.visibility = if (editMode) View.VISIBLE else View.GONE
            // 24dp is converted to pixels for the current density, so the side padding has the
            // same physical size on every screen.
            val padding = dpToPx(context, 24).toInt()
            this.contentView.setPadding(padding, 0, padding, 0)

            this.itemMeetGame.setBackgroundResource(R.color.color_FFFFFF_and_120E1B)
            itemMeetGameCheck.setImageResource(if (data.isSelect) R.mipmap.ic_checkbox_selected else R.mipmap.ic_checkbox_normal)
            itemMeetGameName.text = data.gameTypeName
            val tagItems= data.setItemData()
            // When setItemData returns no tags, the text view is shown and the flow layout is
            // hidden; otherwise it is the reverse.
            this.itemMeetGameText.visibility=if (tagItems.isEmpty()) View.VISIBLE else View.GONE
            this.itemMeetGameFlowLayout.visibility=if (tagItems.isEmpty()) View.GONE else View.VISIBLE

            // Each bind creates a new tag adapter for this row's items.
            this.itemMeetGameFlowLayout.adapter = GameCardTagAdapter(tagItems,false)
            this.itemMeetGameCover.loadImageAsBitmap(data.gameImg)
        }
    }

}
