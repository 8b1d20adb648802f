/*
 * Pages of gifts: each GiftPage row holds a three-column grid backed by its own GiftAdapter. A tap
 * in that grid is reported through listener as the page position plus the gift's index within that
 * page.
 */
package com.dramerex.android.feature.explore.chatroom.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemGiftPageBinding
import com.dramerex.android.entity.model.GiftPage

/**
 * 礼品列表
 */
class GiftPagerAdapter(private val highlighted: Boolean) :
    BaseBindingQuickAdapter<GiftPage, ItemGiftPageBinding>(ItemGiftPageBinding::inflate) {

    var listener: OnGiftClickListener? = null

    /**
     * 礼品页数据
     */
    override fun convert(holder: BaseBindingQuickAdapter.BaseBindingHolder, item: GiftPage) {
        // A new inner adapter and layout manager are created on every bind, so rebinding a page
        // replaces its grid state, including the click listener.
        val adapter = GiftAdapter(highlighted)
        with(holder.getView<RecyclerView>(R.id.rv_gift_page)) {
            layoutManager = GridLayoutManager(this@GiftPagerAdapter.context, 3)
            setAdapter(adapter)
        }
        adapter.setList(item.list)
        // holder.layoutPosition is read when the tap happens, so the page position is current at
        // that moment rather than fixed at bind time.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onGiftSelected(holder.layoutPosition, position)
        }
    }

    fun interface OnGiftClickListener {
        fun onGiftSelected(pagePosition: Int, position: Int)
    }
}
