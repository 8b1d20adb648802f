/*
 * Binds topic images as rounded upload tiles decoded at imageWidth by imageHeight. Each tile shows
 * the uploading, failed or retry state of its TopicImage, and clicks on the re-upload and delete
 * views are routed to the adapter's child-click listener.
 */
package com.dramerex.android.feature.community.edit

import androidx.core.view.isVisible
import app.ext.loadRoundedImage
import app.helper.GameUtils
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemTopicImageUploadBinding
import com.dramerex.android.entity.response.TopicImage

class TopicImageAdapter : BaseBindingQuickAdapter<TopicImage, ItemTopicImageUploadBinding>({ inflater, group, attachToRoot ->
    ItemTopicImageUploadBinding.inflate(inflater, group, attachToRoot)
}) {

    init {
        // Without this registration, taps on the re-upload and delete views would not reach the
        // child-click listener.
        addChildClickViewIds(R.id.albumReUpload, R.id.albumDel)
    }

    // Both sizes default to 960 and are passed to every image load.
    var imageWidth = 960
    var imageHeight = 960

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: TopicImage) {
        val view = holder.binding

        // Uses the server thumbnail when there is no local file path, and the local file
        // otherwise.
        if (item.filePath.isNullOrEmpty()) {
            view.albumImg.loadRoundedImage(GameUtils.buildThumbnailUrl(item.imgUrl, 0), radius = 8, placeholder = R.mipmap.ic_default_cover_square, width = imageWidth, height = imageHeight)
        } else {
            view.albumImg.loadRoundedImage(item.filePath, radius = 8, placeholder = R.mipmap.ic_default_cover_square, width = imageWidth, height = imageHeight)
        }

        view.albumImg.isVisible = true
        view.albumLoading.isVisible = item.isUploading
        view.maskView.isVisible = item.isUploading
        view.albumFailed.isVisible = item.uploadFailed
        view.albumFailed.setText(item.errorMsg)
        // The retry button shows only for a failed upload whose item is still available, and it
        // stays hidden in every other case.
        if (item.uploadFailed) {
            view.albumReUpload.isVisible = item.isAvailable
        } else view.albumReUpload.isVisible = false
    }
}
