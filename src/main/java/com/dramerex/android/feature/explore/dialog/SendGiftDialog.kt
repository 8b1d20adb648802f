package com.dramerex.android.feature.explore.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import app.chat.rtm.RewardBuffListener
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogSendGiftBinding
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.feature.explore.chatroom.adapter.GiftMemberAdapter
import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter
import com.jakewharton.rxbinding3.view.clicks
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The room's gift sheet: gift pages (gifts, then VIP gifts) with their tabs, the members to send
 * to, the count and the balance. Built once by setup; its clicks go to SendClickConsumer, which
 * reports through the room's RewardBuffListener.
 */
class SendGiftDialog {

    var bindingDialog: BindingDialog<DialogSendGiftBinding>? = null

    val giftPageAdapter: GiftPagerAdapter = GiftPagerAdapterFactory()

    val memberAdapter: GiftMemberAdapter = GiftMemberAdapterFactory()

    /** The gift last tapped on any page, or null before any. */
    var selectedGift: Gift? = null

    /** The room the gifts are sent in. */
    var chatRoomId: Long = 0

    lateinit var popwindow: CountPopup

    fun setup(context: Context, listener: RewardBuffListener): SendGiftDialog {
        bindingDialog = BindingDialog(context, BindingInflater).apply {
            create()
            showAtBottom()
            setCornerRadii(24, 24, 0, 0)
            setBackgroundColor(R.color.color_120E1B_all)
        }
        val binding = bindingDialog!!.binding
        binding.giftListRecyclerView.adapter = giftPageAdapter
        binding.giftMemberList.adapter = memberAdapter
        binding.giftTabIndicator.navigator = CommonNavigator(context).apply {
            adapter = GiftTabAdapter(context.resources.getStringArray(R.array.gift_tab_titles).toList(), this@SendGiftDialog)
        }
        // A tap selects that gift alone, across every page.
        giftPageAdapter.listener = GiftPagerAdapter.OnGiftClickListener { pagePosition, position ->
            giftPageAdapter.data.forEach { page -> page.list.forEach { it.select = false } }
            val gift = giftPageAdapter.data[pagePosition].list[position]
            gift.select = true
            selectedGift = gift
            binding.giftDesc.text = gift.desc
            binding.giftSendNum.text = "1"
            giftPageAdapter.notifyDataSetChanged()
        }
        memberAdapter.setOnItemClickListener { _, _, position ->
            memberAdapter.data[position].isSelected = !memberAdapter.data[position].isSelected
            memberAdapter.notifyItemChanged(position)
        }
        popwindow = CountPopup(context) { binding.giftSendNum.text = it.toString() }
        listOf(binding.giftAll, binding.giftCharge, binding.giftSendNum, binding.giftSend).forEach { view ->
            view.clicks().subscribe(SendClickConsumer(view, binding, this, listener, context), ClickErrorLogger)
        }
        binding.giftClose.clicks().subscribe(DismissConsumer(binding.giftClose, this), ClickErrorLogger)
        return this
    }

    fun setBalance(balance: Long) {
        bindingDialog!!.binding.giftBalance.text = balance.toString()
    }

    fun setRoomId(roomId: Long) {
        chatRoomId = roomId
    }

    /** The count choices shown above the count button; a choice is handed to [onCount]. */
    class CountPopup(context: Context, onCount: (Int) -> Unit) {
        private val counts = listOf(1, 5, 10, 66, 99, 520)

        val popup = PopupWindow(
            ListView(context).apply {
                adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, counts)
            },
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
        ).apply { setBackgroundDrawable(ColorDrawable(context.getColor(R.color.color_302F3D_all))) }

        init {
            (popup.contentView as ListView).setOnItemClickListener { _, _, position, _ ->
                onCount(counts[position])
                popup.dismiss()
            }
        }
    }
}
