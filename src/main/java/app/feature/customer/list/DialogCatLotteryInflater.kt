package app.feature.customer.list

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogCatLotteryBinding

/**
 * Inflates dialog_cat_lottery without a parent. The root must be a FrameLayout, or the cast below
 * throws ClassCastException.
 */
object DialogCatLotteryInflater: (LayoutInflater) -> DialogCatLotteryBinding {
  override fun invoke(layoutInflater: LayoutInflater): DialogCatLotteryBinding {
    val root = layoutInflater.inflate(R.layout.dialog_cat_lottery, null, false)
    val _catLottieView: LottieAnimationView? = root.findViewById(R.id.catLottieView)
    // Fails fast with the resource name of the missing view rather than building a binding that
    // holds null.
    if (_catLottieView == null) {
      val missingId = root.resources.getResourceName(R.id.catLottieView)
      throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
    val binding: DialogCatLotteryBinding = DialogCatLotteryBinding(root as FrameLayout, _catLottieView)
    return binding
  }
}
