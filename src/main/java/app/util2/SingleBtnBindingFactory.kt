/*
 * Function object that inflates the single-button dialog binding from a given LayoutInflater.
 */
package app.util2

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogSingleBtnBinding

object SingleBtnBindingFactory : (LayoutInflater) -> DialogSingleBtnBinding {
    override fun invoke(inf: LayoutInflater): DialogSingleBtnBinding {
        return DialogSingleBtnBinding.inflate(inf)
    }
}
