package com.dramerex.android.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseBindingItemProvider<T, VB : ViewBinding>(val inflate: (LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> VB) : BaseItemProvider<T>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder(binding)
    }

    abstract fun convert(holder: BaseBindingHolder, item: T)

    override fun convert(holder: BaseViewHolder, item: T) {
        // The cast holds only for holders created by this provider's onCreateViewHolder.
        convert(holder as BaseBindingHolder, item)
    }

    /**
     * The holder's binding as this provider's VB; it was made by this provider's inflate.
     */
    @Suppress("UNCHECKED_CAST")
    val BaseBindingHolder.binding: VB
        get() = viewBinding as VB

    // Views come from the binding, so no layout resource is used
    override val layoutId: Int
        get() = -1

    /**
     * Keeps the binding so convert can reach views, as VB through [binding].
     */
    class BaseBindingHolder(val viewBinding: ViewBinding) : BaseViewHolder(viewBinding.root)

}
