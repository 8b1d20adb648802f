package com.dramerex.android.app

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * viewBinding实现
 */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, parent: ViewGroup, attachToRoot: Boolean) -> VB,
    @LayoutRes layoutResId: Int = -1,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data) {

    /**
     * Always inflates through the binding, so layoutResId is never used to inflate here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBindingHolder(parent)
    }

    fun createBindingHolder(parent: ViewGroup): BaseBindingHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder(binding)
    }

    /**
     * Holders come from onCreateDefViewHolder, so each one is a BaseBindingHolder. Subclasses
     * override either this convert or the one below.
     */
    override fun convert(holder: BaseViewHolder, item: T) {
        convert(holder as BaseBindingHolder, item)
    }

    protected open fun convert(holder: BaseBindingHolder, item: T) {}

    /**
     * The holder's binding as this adapter's VB; it was made by this adapter's inflate.
     */
    @Suppress("UNCHECKED_CAST")
    val BaseBindingHolder.binding: VB
        get() = viewBinding as VB

    /**
     * Keeps the binding for convert, which reads it as VB through [binding].
     */
    class BaseBindingHolder(val viewBinding: ViewBinding) : BaseViewHolder(viewBinding.root)
}
