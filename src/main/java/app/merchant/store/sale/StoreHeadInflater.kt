/*
 * Wraps the generated ItemStoreHeadBinding.inflate call as a three-argument function object, so
 * StoreHeadProvider can hand it to its base class.
 */
package app.merchant.store.sale

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemStoreHeadBinding

object StoreHeadInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemStoreHeadBinding> {

	override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToRoot: Boolean): ItemStoreHeadBinding {
		return ItemStoreHeadBinding.inflate(inflater, group, attachToRoot)
	}
}
