/*
 * A function object that inflates the change-status dialog binding from a given LayoutInflater,
 * for use wherever such a function is expected.
 */
package app.feature.me.callback

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogChangeUserStatusBinding

object StatusBindingInflater :
    (LayoutInflater) -> DialogChangeUserStatusBinding {
    override fun invoke(inflater: LayoutInflater): DialogChangeUserStatusBinding {
        return DialogChangeUserStatusBinding.inflate(inflater)
    }
}
