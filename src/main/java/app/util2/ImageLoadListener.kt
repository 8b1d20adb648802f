package app.util2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Hides the image when loading fails.
 * For an animated result, shows the image only while its animation runs.
 */
public class ImageLoadListener(
    private val imageView: ImageView
): RequestListener<Drawable> {
    //called on image load failure
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // GONE frees the space the failed image would take in layout.
        imageView.visibility = View.GONE
        return false
    }

    // called on image load success
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        (resource as? LottieDrawable)?.run {
            // A new listener is added on every successful load of this type; other resource types
            // leave visibility unchanged.
            val listener = ViewVisibilityListener(imageView)
            addAnimatorListener(listener)
        }
        return false
    }
}
