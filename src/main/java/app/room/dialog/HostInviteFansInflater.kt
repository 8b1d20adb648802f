/*
 * Gives the invite dialog a binding for the host invite fans layout, inflated from the inflater
 * the dialog passes in.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogHostInviteFansBinding

internal object HostInviteFansInflater : (LayoutInflater) -> DialogHostInviteFansBinding {
    /**
     * Inflate and get binding value
     */
    override fun invoke(inflater: LayoutInflater): DialogHostInviteFansBinding {
        return DialogHostInviteFansBinding.inflate(inflater)
    }
}
