/*
 * Consumer that shows its PopupMenu on every emission, ignoring the emitted value.
 */
package com.dramerex.android.feature.account

import android.view.View
import androidx.appcompat.widget.PopupMenu
import io.reactivex.functions.Consumer

internal class PopupMenuShower<T>(
    private val view:View,
    private val menu:PopupMenu
) : Consumer<T>{
    override fun accept(it1: T){
        menu.show()
    }
}
