/*
 * Binds each GameDict into an ItemServerBinding row: its name goes into nameText, and selectedMark
 * is visible only when selected is true.
 */
package com.dramerex.android.feature.become.servers

import androidx.core.view.isVisible
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemServerBinding
import com.dramerex.android.entity.response.GameDict

class ServerAdapter : BaseBindingQuickAdapter<GameDict, ItemServerBinding>(ItemServerBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: GameDict) {
        val binding = holder.binding
        binding.nameText.text = item.name
        // When selected is false, the mark becomes GONE.
        binding.selectedMark.isVisible = item.selected
    }
}
