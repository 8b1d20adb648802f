/*
 * Binds each background entry into a grid cell. The current entry (isCurr) gets the darker rounded
 * drawable and shows its select label and icon, while other entries hide both. Every cell loads
 * its image URL with a corner radius of 8.
 */
package com.dramerex.android.feature.level.dress.background

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.model.user.AppUtils
import app.util2.dpToPx
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCatBackgroundBinding
import com.dramerex.android.entity.response.CatBackground
import app.ext.loadImageRounded

class CatBackgroundAdapter : BaseBindingQuickAdapter<CatBackground, ItemCatBackgroundBinding>(ItemCatBackgroundBinding::inflate) {
    override fun convert(holder: BaseBindingHolder, item: CatBackground) {
        val binding = holder.binding
        binding.itemBackgroundSelectIcon.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // This is one third of the screen width left after 56dp. For example, with a 1080px
            // width at density 3, (1080 - 168) / 3 = 304, so the margin becomes 304 - 42 = 262px.
            val size = (AppUtils.getRealScreenWidth() - binding.itemBackgroundSelectIcon.context.dpToPx(56).toInt()) / 3
            marginStart = size - binding.itemBackgroundSelectIcon.context.dpToPx(14).toInt()
        }
        binding.itemBackgroundBg.setBackgroundResource(
            if (item.isCurr) R.drawable.shape_120e1b_all_r_8 else R.drawable.shape_302f3d_all_r_8
        )
        binding.itemBackgroundName.text = item.name
        // Both branches are set on every bind, so a recycled holder never keeps the marker from an
        // item it showed earlier.
        binding.itemBackgroundSelect.visibility = if (item.isCurr) View.VISIBLE else View.GONE
        binding.itemBackgroundSelectIcon.visibility = if (item.isCurr) View.VISIBLE else View.GONE
        binding.itemBackgroundIcon.loadImageRounded(
            url = item.imgUrlApp,
            cornerRadius = 8
        )
    }
}
