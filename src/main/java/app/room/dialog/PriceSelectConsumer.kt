/*
 * On each subscribe click, scans the holder's prices in order and reports the first checked one
 * with agreementChecked, then dismisses the dialog. If no price is checked, nothing happens and
 * the dialog stays open.
 */
package app.room.dialog

import android.view.View
import app.member.plus.callback.PriceSelectListener
import io.reactivex.functions.Consumer

class PriceSelectConsumer(private val view: View, private val holder: PlusSubscribeDialogHolder,
                          private val onPriceSelected: PriceSelectListener
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        for (price in holder.adapter.data) {
            if (price.isChecked) {
                onPriceSelected.onPriceSelected(price, holder.agreementChecked)
                holder.binding?.dismiss()
                break
            }
        }
    }
}
