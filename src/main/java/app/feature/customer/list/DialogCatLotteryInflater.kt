/*
 * Serves as a reusable LayoutInflater-to-binding function for the lottery dialog. Because no
 * parent is passed, layout params set on the XML root are not applied at inflation.
 */
package app.feature.customer.list

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogCatLotteryBinding

/**
 * Inflates dialog_cat_lottery without a parent and binds it.
 */
object DialogCatLotteryInflater: (LayoutInflater) -> DialogCatLotteryBinding {
  override fun invoke(layoutInflater: LayoutInflater): DialogCatLotteryBinding {
    val root = layoutInflater.inflate(R.layout.dialog_cat_lottery, null, false)
    return DialogCatLotteryBinding.bind(root)
  }
}
