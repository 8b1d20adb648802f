/*
 * Supplies the inflater for first-completed-order rows by passing the inflater, parent and attach
 * flag straight to the generated binding's inflate.
 */
package app.message.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemMessageInFirstCompleteOrderProviderBinding

object MessageInFirstOrderInflater: Function3<LayoutInflater, ViewGroup, Boolean, ItemMessageInFirstCompleteOrderProviderBinding> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup,
        p3: Boolean
    ): ItemMessageInFirstCompleteOrderProviderBinding {
        return ItemMessageInFirstCompleteOrderProviderBinding.inflate(p1, p2, p3)
    }
}
