/*
 * Function object that inflates the service help dialog binding from a given LayoutInflater.
 */
package app.util2

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogServiceHelpBinding

object ServiceHelpBindingFactory : (LayoutInflater) -> DialogServiceHelpBinding {
    override fun invoke(inf: LayoutInflater): DialogServiceHelpBinding {
        return DialogServiceHelpBinding.inflate(inf)
    }
}
