/*
 * Glide target that, once the bitmap is decoded, sizes the album cell to the given screen width
 * and the bitmap's aspect ratio, and records that height on the Album. It then starts a separate
 * image load into the resized view. The decoded bitmap is used only for its dimensions.
 */
package app.album.ui

import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.loadImageWithTransform
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemAlbumBinding
import com.dramerex.android.entity.response.Album
import timber.log.Timber

class AlbumImageTarget(
        val binding: ItemAlbumBinding,
        val screen: Int,
        val album: Album
) : SimpleTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        Timber.d("resource wid:${resource.width} hei:${resource.height} transition${transition}")
        with(binding) {
            val pLayout = albumImg.layoutParams as ConstraintLayout.LayoutParams
            val mLayout = albumLayout.layoutParams as FrameLayout.LayoutParams
            pLayout.apply {
                val size = screen
                width = size
                mLayout.width = size
                // Integer scaling keeps the aspect ratio and truncates; for example, screen 540
                // with a 1000x1500 bitmap gives 540*1500/1000 = 810.
                height = size * resource.height / resource.width
                album.tempHeight = height
                mLayout.height = height
                // Reassigning layoutParams makes each view request a new layout with the changed
                // sizes, and both are set before the image load below starts.
                albumLayout.layoutParams = mLayout
                albumImg.layoutParams = pLayout
            }
            albumImg.loadImageWithTransform(album.imgUrl, 4, 0, R.mipmap.ic_default_cover_square, false)
        }
    }
}
