/*
 * Shows the given PopupMenu each time a click is received from an RxJava stream, ignoring the
 * click value.
 */
package com.dramerex.android.feature.order.detail

import android.view.View

import androidx.appcompat.widget.PopupMenu

import io.reactivex.functions.Consumer

class MenuClickConsumer<T>(private val view: View, private val menu: PopupMenu) : Consumer<Any> {

    override fun accept(t: Any) {
        menu.show()
    }
}
