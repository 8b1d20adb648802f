/*
 * Binds topic images as square gallery thumbnails with a rounded-corner transform. It prefers a
 * local file over the remote thumbnail, marks failed uploads, and highlights the item at
 * selectedPosition while masking all others.
 */
package com.dramerex.android.feature.community.edit

import androidx.core.view.isVisible
import app.ext.loadImageWithTransform
import app.helper.GameUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTopicGalleryImageUploadBinding
import com.dramerex.android.entity.response.TopicImage

class TopicGalleryImageAdapter : BaseBindingQuickAdapter<TopicImage, ItemTopicGalleryImageUploadBinding>({ inflater, group, attachToRoot ->
    ItemTopicGalleryImageUploadBinding.inflate(inflater, group, attachToRoot)
}) {

    // Stays 0 until the caller sets it, and convert sizes every cell with this value.
    var thumbSize = 0
    var selectedPosition = 0

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: TopicImage) {
        val view = holder.binding
        // Width and height both take thumbSize, so each cell is square.
        view.root.layoutParams = view.root.layoutParams.apply {
            height = thumbSize
            width = thumbSize
        }
        // An image with no local path loads its server thumbnail; otherwise the local file is
        // shown.
        if (item.filePath.isNullOrEmpty()) {
            view.albumImg.loadImageWithTransform(
                GameUtils.buildThumbnailUrl(item.imgUrl, 0), radius = 4, placeholder = R.mipmap.ic_default_cover_square
            )
        } else {
            view.albumImg.loadImageWithTransform(item.filePath, radius = 4, placeholder = R.mipmap.ic_default_cover_square)
        }

        view.albumImg.isVisible = true
        view.errorIcon.isVisible = item.uploadFailed
        view.errorView.isVisible = item.uploadFailed
        // The mask covers items that are neither selected nor failed, so a failed item shows its
        // error view unmasked.
        view.maskView.isVisible = holder.adapterPosition != selectedPosition && !item.uploadFailed
        view.selectedView.isVisible = holder.adapterPosition == selectedPosition
    }
}
