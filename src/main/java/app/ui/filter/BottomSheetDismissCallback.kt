package app.ui.filter

import android.view.View
import com.dramerex.android.widget.BottomDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetDismissCallback(private val dialog: BottomDialog) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            // Dismisses once hidden, then resets the behavior to collapsed so the sheet is not
            // left in the hidden state.
            BottomSheetBehavior.STATE_HIDDEN -> {
                dialog.dismiss()
                val behavior = dialog.bottomSheetBehavior
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
