/*
 * Binding-backed prize dialog, plus a static helper that plays its Lottie animation. The inflater
 * object creates the DialogPrizeBinding that the base dialog is built with. The helper restarts
 * the animation from its first frame and plays it once. When the animation ends, the helper hides
 * the running layout and shows the end layout.
 */
package app.profile.handlers

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.ui.dialog.BindingDialog
import com.dramerex.android.databinding.DialogPrizeBinding

class PrizeDialog(context: Context) : BindingDialog<DialogPrizeBinding>(context, PrizeBindingInflater) {

    companion object {
        @JvmStatic
        fun playPrizeAnimation(binding : DialogPrizeBinding){
            with(binding){
                // Cancelling and resetting progress first makes a repeated call start from the
                // beginning rather than continue a running animation.
                lottieView.cancelAnimation()
                lottieView.progress = 0F
                // A repeat count of zero plays a single pass, so onAnimationEnd fires once that
                // pass finishes.
                lottieView.repeatCount = 0
                lottieView.playAnimation()
                lottieView.visibility = View.VISIBLE
                // Each call adds a listener that removes itself once the animation ends or is cancelled.
                lottieView.addAnimatorListener(object : Animator.AnimatorListener{
                    override fun onAnimationRepeat(animator: Animator?) {}

                    // Swap the running layout for the end layout once the animation finishes
                    override fun onAnimationEnd(animator: Animator?) {
                        lottieView.removeAnimatorListener(this)
                        binding.layoutRunning.visibility = View.GONE
                        layoutEnd.visibility = View.VISIBLE
                    }

                    // On cancel only the listener is removed, so the running layout stays visible
                    // and the end layout stays hidden.
                    override fun onAnimationCancel(animator: Animator?) {
                        lottieView.removeAnimatorListener(this)
                    }

                    override fun onAnimationStart(animator: Animator?) {}
                })
            }
        }
    }

    object PrizeBindingInflater : (LayoutInflater) -> DialogPrizeBinding {

        override fun invoke(inflater: LayoutInflater): DialogPrizeBinding {
            return DialogPrizeBinding.inflate(inflater)
        }
    }
}
