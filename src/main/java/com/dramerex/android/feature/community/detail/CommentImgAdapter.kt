/*
 * Binds picked ImageItems into square thumbnail cells, sizing both the cell and its image to a
 * sixth of the usable screen width, and routes taps on the delete icon as child clicks.
 */
package com.dramerex.android.feature.community.detail

import app.model.user.AppUtils
import app.ui.picker.bean.ImageItem
import app.util2.dpToPxInt
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCommentImgBinding
import app.ext.loadImageWithTransform

class CommentImgAdapter :
    BaseBindingQuickAdapter<ImageItem, ItemCommentImgBinding>(ItemCommentImgBinding::inflate) {

    /**
     * Recomputed on every bind from the screen width, so it stays 0 until the first item is
     * converted.
     */
    var itemSize: Int = 0

    init {
        // Registers the delete icon so its taps go to the child-click listener instead of the item
        // click.
        addChildClickViewIds(R.id.itemCommentDelete)
    }

    override fun convert(holder: BaseBindingHolder, item: ImageItem) {
        val binding = holder.binding
        // six images per row, leaving 72dp for the outer spacing
        itemSize = ((AppUtils.getScreenWidth(context) - context.dpToPxInt(72)) / 6).toInt()
        holder.itemView.apply {
            layoutParams.width = itemSize
            layoutParams.height = itemSize
        }
        binding.itemComment.apply {
            layoutParams.width = itemSize
            layoutParams.height = itemSize
        }
        binding.itemComment.loadImageWithTransform(item.path, 4, 0, R.mipmap.default_avatar, false)
    }
}
