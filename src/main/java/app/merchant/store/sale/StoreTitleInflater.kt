/*
 * Wraps the generated ItemStoreTitleBinding.inflate call as a three-argument function object, so
 * StoreTitleProvider can hand it to its base class.
 */
package app.merchant.store.sale

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.databinding.ItemStoreTitleBinding

object StoreTitleInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemStoreTitleBinding> {

	override fun invoke(inflater: LayoutInflater, group: ViewGroup?, attachToRoot: Boolean): ItemStoreTitleBinding {
		return ItemStoreTitleBinding.inflate(inflater, group, attachToRoot)
	}
}
