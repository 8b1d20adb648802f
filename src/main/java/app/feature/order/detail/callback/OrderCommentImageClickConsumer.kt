/*
 * Previews the buyer's rating images when one of the five rating image views is tapped, starting
 * at the image that was tapped. The tapped view's position among those five views becomes the
 * start index.
 */
package app.feature.order.detail.callback

import android.view.View
import app.imagepicker.ui.ImagePicker
import com.dramerex.android.databinding.ActivityOrderDetailBinding
import com.dramerex.android.entity.response.Comment
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.functions.Consumer

/**
 * A tapped image of the buyer's rating: previews the rating's images from that one.
 */
class OrderCommentImageClickConsumer<T : Any>(
    private val view: View,
    private val binding: ActivityOrderDetailBinding,
    private val activity: OrderDetailActivity,
    private val comment: Comment
) : Consumer<T> {
    override fun accept(t: T) {
        // The index follows the order of the list. For example, ivUserRating3 gives 2, and a view
        // outside the list gives -1.
        val position = listOf(
            binding.ivUserRating1, binding.ivUserRating2, binding.ivUserRating3,
            binding.ivUserRating4, binding.ivUserRating5
        ).indexOf(view)
        ImagePicker.previewImages(activity, comment.images, position)
    }
}
