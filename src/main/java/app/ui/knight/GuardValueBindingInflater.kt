package app.ui.knight

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogIncreaseGuardValueBinding

/**
 * Inflates dialog_increase_guard_value and binds its views.
 */
object GuardValueBindingInflater : (LayoutInflater) -> DialogIncreaseGuardValueBinding {

    override fun invoke(p1: LayoutInflater): DialogIncreaseGuardValueBinding {
        // The root is inflated with no parent and is not attached; the caller places it. A missing
        // view aborts with a NullPointerException naming its resource.
        return DialogIncreaseGuardValueBinding.inflate(p1)
    }
}
