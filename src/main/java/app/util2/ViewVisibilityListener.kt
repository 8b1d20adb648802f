package app.util2

import android.animation.Animator
import android.view.View
import android.widget.ImageView

/**
 *  Shows the image when the animation starts.
 *  Hides it when the animation ends or is cancelled.
 */
public class ViewVisibilityListener(
    private val imageView: ImageView
): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // GONE also frees the image's layout space, not just hides it.
        imageView.visibility = View.GONE
    }

    /**
     * A cancelled animation hides the image the same way a finished one does.
     */
    override fun onAnimationCancel(animation: Animator?) {
        imageView.visibility = View.GONE
    }

    override fun onAnimationStart(animation: Animator?) {
        imageView.visibility = View.VISIBLE
    }
}
