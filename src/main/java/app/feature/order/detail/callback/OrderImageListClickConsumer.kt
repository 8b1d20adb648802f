/*
 * Previews the seller's review images when one of the five review image views is tapped. The start
 * index comes from the tapped view's place among iv1 to iv5.
 */
package app.feature.order.detail.callback

import android.view.View
import app.imagepicker.ui.ImagePicker
import com.dramerex.android.databinding.ActivityOrderDetailBinding
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import io.reactivex.functions.Consumer

/**
 * A tapped image of the seller's review: previews the review's images from that one.
 */
class OrderImageListClickConsumer<T : Any>(
    private val view: View,
    private val binding: ActivityOrderDetailBinding,
    private val activity: OrderDetailActivity,
    private val images: List<String>
) : Consumer<T> {
    override fun accept(t: T) {
        // For example, a tap on iv4 gives 3, and a view outside the list gives -1.
        val position = listOf(binding.iv1, binding.iv2, binding.iv3, binding.iv4, binding.iv5).indexOf(view)
        ImagePicker.previewImages(activity, images, position)
    }
}
