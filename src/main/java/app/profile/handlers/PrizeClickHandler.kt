/*
 * Click consumer for one view of the prize dialog: the open-prize image runs the close callback,
 * the free image dismisses the dialog, and any other view does nothing.
 */
package app.profile.handlers

import android.view.View
import com.dramerex.android.databinding.DialogPrizeBinding
import io.reactivex.functions.Consumer

class PrizeClickHandler<T>(
    private val view: View,
    private val binding: DialogPrizeBinding,
    private val onClose: () -> Unit,
    private val dialog: PrizeDialog
): Consumer<Any>{

    override fun accept(t: Any?) {
        val it = t as Unit
        when(view){
            binding.ivOpenPrize -> onClose.invoke()
            binding.ivFree -> dialog.dismiss()
        }
    }

}
