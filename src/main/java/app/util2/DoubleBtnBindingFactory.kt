/*
 * Function object that inflates the two-button dialog binding, for use wherever a
 * LayoutInflater-to-binding function is expected.
 */
package app.util2

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogDoubleBtnLayoutBinding

object DoubleBtnBindingFactory : (LayoutInflater) -> DialogDoubleBtnLayoutBinding {
    override fun invoke(inf: LayoutInflater): DialogDoubleBtnLayoutBinding {
        return DialogDoubleBtnLayoutBinding.inflate(inf)
    }
}
