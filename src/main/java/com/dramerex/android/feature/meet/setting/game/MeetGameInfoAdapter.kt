/*
 * Binds MeetProductDict rows into ItemServerBinding rows. Each row shows nameEn, and its selected
 * mark follows one of two rules chosen by selectMode.
 */
package com.dramerex.android.feature.meet.setting.game

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemServerBinding
import com.dramerex.android.entity.response.MeetProductDict

class MeetGameInfoAdapter
    : BaseBindingQuickAdapter<MeetProductDict, ItemServerBinding>(ItemServerBinding::inflate) {
    var selectMode: Boolean = false
    var selectedId: Int = 0

    override fun convert(
        holder: BaseBindingHolder,
        item: MeetProductDict
    ) {
        holder.binding.nameText.text = item.nameEn
        // When selectMode is false, only rows whose id equals selectedId are marked (with the
        // default 0, rows with id 0). When it is true, each item's own select flag decides, so
        // several rows can be marked.
        if (!selectMode) {
            holder.binding.selectedMark.visibility = if (item.id == selectedId) View.VISIBLE else View.GONE
        } else {
            holder.binding.selectedMark.visibility = if (item.select) View.VISIBLE else View.GONE
        }
    }

}
