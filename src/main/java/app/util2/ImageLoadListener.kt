package app.util2

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

/**
 * Hides the image when loading fails.
 * For an animated result, shows the image only while its animation runs.
 */
public class ImageLoadListener(
    private val imageView: ImageView
): b.g.a.s.e_2<Drawable> {
    //called on image load failure
    override fun a(
        e: b.g.a.o.v.r_2?,
        model: Any?,
        target: b.g.a.s.j.i_2<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // GONE frees the space the failed image would take in layout.
        imageView.visibility = View.GONE
        return false
    }

    // called on image load success
    override fun b(
        resource: Drawable?,
        model: Any?,
        target: b.g.a.s.j.i_2<Drawable>?,
        dataSource: b.g.a.o.a?,
        isFirstResource: Boolean
    ): Boolean {
        (resource as? b.c.a.j_2)?.run {
            // A new listener is added on every successful load of this type; other resource types
            // leave visibility unchanged.
            val listener = ViewVisibilityListener(imageView)
            c.b_4.add(listener)
        }
        return false
    }
}
