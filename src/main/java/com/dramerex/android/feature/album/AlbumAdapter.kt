/*
 * Binds album photos into grid cells and picks each cell's size in one of three ways. When isSelf
 * is set, the cell is a square tile a third of the screen wide. When the item already holds a
 * width and height, those are used. Otherwise the image is loaded through AlbumImageTarget at half
 * the screen width, with the binding and item passed in. After sizing, it fills in the like icon
 * and count and shows upload progress or failure controls from the item's flags.
 */
package com.dramerex.android.feature.album

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.album.ui.AlbumImageTarget
import app.ext.loadImageWithTransform
import app.model.user.AppUtils
import app.util2.dpToPxInt
import app.util.divideToString
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemAlbumBinding
import com.dramerex.android.entity.response.Album

class AlbumAdapter : BaseBindingQuickAdapter<Album, ItemAlbumBinding>(ItemAlbumBinding::inflate), LoadMoreModule {

    init {
        // These ids must be registered here, or the item-child click listener set by the host
        // never fires for like, re-upload or delete.
        addChildClickViewIds(R.id.albumLike, R.id.albumReUpload, R.id.albumDel)
    }

    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: Album) {
        with(holder.binding) {
            if (isSelf) {
                // Example: a 1080 px screen with 56 dp equal to 168 px gives (1080 - 168) / 3 =
                // 304 px for both sides of the square.
                val width = ((AppUtils.getScreenWidth(context) - dpToPxInt(context, 56)) / 3).toInt()

                val lp =
                    albumLayout.layoutParams as FrameLayout.LayoutParams
                lp.width = width
                lp.height = width
                albumLayout.layoutParams = lp

                albumImg.loadImageWithTransform(item.imgUrl, 4, 0, R.mipmap.ic_default_cover_square, false)
            } else if (item.tempHeight != 0 && item.tempWidth != 0) {
                val clp = albumImg.layoutParams as ConstraintLayout.LayoutParams
                val lp =
                    albumLayout.layoutParams as FrameLayout.LayoutParams
                clp.width = item.tempWidth
                lp.width = item.tempWidth
                clp.height = item.tempHeight
                lp.height = item.tempHeight
                albumLayout.layoutParams = lp
                albumImg.layoutParams = clp
                albumImg.loadImageWithTransform(item.imgUrl, 4, 0, R.mipmap.ic_default_cover_square, false)
            } else {
                val imageMargin = dpToPxInt(context, 44).toInt()
                val imageWidth =
                    (AppUtils.getScreenWidth(context) - imageMargin) / 2
                // Only tempWidth is set here; while tempHeight stays 0, every rebind comes back to
                // this branch.
                item.tempWidth = imageWidth
                Glide.with(context)
                    .asBitmap()
                    .load(item.imgUrl)
                    .into(AlbumImageTarget(this, imageWidth, item))
            }

            albumLikeIcon.setImageResource(
                if (item.isLike()) R.mipmap.album_like else R.mipmap.album_dislike
            )
            albumLikeNum.text = item.likedCount.toString()
            // Exactly 1000 stays as plain digits; only larger counts are replaced by the
            // divideToString result against 1000 with a "k" suffix.
            if (item.likedCount > 1000) {
                albumLikeNum.text = divideToString(
                    1000L,
                    item.likedCount.toBigDecimal(),
                    1,
                    1
                ) + "k"
            }
            albumLoading.visibility = if (item.isUpload) View.VISIBLE else View.GONE
            // Local items get no like control.
            albumLike.visibility = if (item.isLocal) View.GONE else View.VISIBLE

            // A failed upload shows the retry button, failure marker and delete button together.
            albumReUpload.visibility = if (item.uploadFailed) View.VISIBLE else View.GONE
            albumFailed.visibility = if (item.uploadFailed) View.VISIBLE else View.GONE
            albumDel.visibility = if (item.uploadFailed) View.VISIBLE else View.GONE
        }
    }

    /**
     * Read during binding, so it must be set before data arrives; changing it later only affects
     * cells bound afterwards.
     */
    var isSelf: Boolean = false
}
