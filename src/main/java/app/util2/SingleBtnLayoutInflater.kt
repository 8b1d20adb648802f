/*
 * Function object that inflates the single-button layout binding, with the same effect as
 * SingleBtnLayoutFactory.
 */
package app.util2

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogSingleBtnLayoutBinding

object SingleBtnLayoutInflater : (LayoutInflater) -> DialogSingleBtnLayoutBinding {
    override fun invoke(inf: LayoutInflater): DialogSingleBtnLayoutBinding {
        return DialogSingleBtnLayoutBinding.inflate(inf)
    }
}
