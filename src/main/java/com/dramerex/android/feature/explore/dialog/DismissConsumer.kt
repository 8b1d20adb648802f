/*
 * An Rx Consumer that dismisses the dialog's bindingDialog on every emission, ignoring both the
 * emitted value and the view.
 */
package com.dramerex.android.feature.explore.dialog

import android.view.View
import io.reactivex.functions.Consumer

class DismissConsumer<T>(private val view: View, private val dialog: SendGiftDialog): Consumer<T> {
    override fun accept(t: T) {
        dialog.bindingDialog!!.dismiss()
    }

}
