/*
 * Gives the dialog a binding for the viewer watch self layout, inflated from the inflater the
 * dialog passes in.
 */
package app.room.dialog

import android.view.LayoutInflater
import com.dramerex.android.databinding.DialogViewerWatchSelfBinding

internal object ViewerWatchSelfInflater : (LayoutInflater) -> DialogViewerWatchSelfBinding {
    /**
     * Inflate and get binding value
     */
    override fun invoke(inflater: LayoutInflater): DialogViewerWatchSelfBinding {
        return DialogViewerWatchSelfBinding.inflate(inflater)
    }
}
