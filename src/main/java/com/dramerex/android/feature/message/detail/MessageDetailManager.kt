/*
 * Runs the gift-sending sheet of the chat detail screen. A static click handler switches between
 * two gift lists, clears any selection and rebuilds the pages, or it opens top-up, or it checks
 * and sends a gift. buildGiftPages splits a gift list into pages of six and rebuilds the indicator
 * dots, and onGiftPageScrolled keeps those dots in step with the RecyclerView. The selected gift
 * lives in a Ref.ObjectRef held by the caller. The manager drops its context on ON_DESTROY, so the
 * static handlers that read manager.context with !! must run before that event.
 */
package com.dramerex.android.feature.message.detail

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.showRechargeDialog
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import app.util2.showToastIfNotEmpty
import com.dramerex.android.R
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.ChatRoomRewardInputDTO
import com.dramerex.android.entity.model.GiftPage
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.feature.charge.ChargeActivity
import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.dramerex.android.widget.PageIndicatorView
import kotlin.jvm.internal.Ref

/**
 * 聊天內頁的管理：赠送礼物
 */

class MessageDetailManager(var context: Context? = null) : LifecycleObserver {

    /**
     * The helpers keep no state of their own; callers pass the manager, the dialog and the
     * selection cell on each call.
     */
    companion object {

        /**
         * Picks a branch by view id and ignores unknown ids. data and memberData are the two tab
         * sources, position and orderId go into the outgoing DTO, and sendBuffInvoke gets the DTO
         * only when every send check passes.
         */
        @JvmStatic
        fun handleSheetClick(
            mGift: Ref.ObjectRef<Gift?>,
            manager: MessageDetailManager,
            data: List<Gift>,
            memberData: List<Gift>,
            giftPageAdapter: GiftPagerAdapter,
            position: Int,
            orderId: Long,
            sendBuffInvoke: (paramment: AddOrderRewardBuffInputDTO) -> Unit,
            view: View,
            dialog: AppDialog
        ) {
            when (view.id) {
                R.id.tv_select_im_gift -> {
                    // Gives the regular tab the accent color and underline drawable and takes both
                    // off the member tab; the member branch below does the reverse.
                    dialog.getView<TextView>(R.id.tv_select_im_gift).setTextColor(
                        manager.context!!.getColor(
                        R.color.color_7041E6_and_FFFFFF
                    ))
                    dialog.getView<TextView>(R.id.tv_select_im_gift)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            R.drawable.tab_indicator_small
                        )
                    dialog.getView<TextView>(R.id.tv_select_im_member_gift).setTextColor(
                        manager.context!!.getColor(
                        R.color.color_120E1B_and_C4C3E6
                    ))
                    dialog.getView<TextView>(R.id.tv_select_im_member_gift)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                    //切换了模式
                    mGift.element = null

                    // Clearing the shared selection and every select flag in both lists means a
                    // gift picked on the other tab cannot be sent after switching, and no item
                    // stays highlighted once the pages are rebuilt.
                    data.forEach { g ->
                        g.select = false
                    }

                    memberData.forEach { g ->
                        g.select = false
                    }

                    //设置礼物--更换adapter的数据源
                    val indicatorView = dialog.getView<PageIndicatorView>(
                        R.id.sendBuffIndicator
                    )
                    //生成几页
                    val pages = manager.buildGiftPages(data, indicatorView)
                    // Replaces the pager's pages; buildGiftPages has already reset the indicator
                    // for this list.
                    giftPageAdapter.setNewData(pages)
                }

                R.id.tv_select_im_member_gift -> {
                    dialog.getView<TextView>(R.id.tv_select_im_gift).setTextColor(
                        manager.context!!.getColor(
                        R.color.color_120E1B_and_C4C3E6
                    ))
                    dialog.getView<TextView>(R.id.tv_select_im_gift)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                    dialog.getView<TextView>(R.id.tv_select_im_member_gift).setTextColor(
                        manager.context!!.getColor(
                        R.color.color_7041E6_and_FFFFFF
                    ))
                    dialog.getView<TextView>(R.id.tv_select_im_member_gift)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            R.drawable.tab_indicator_small
                        )

                    // Same reset as the regular tab, so switching in either direction starts with
                    // nothing selected.
                    mGift.element = null
                    data.forEach { g ->
                        g.select = false
                    }

                    memberData.forEach { g ->
                        g.select = false
                    }

                    //设置礼物--更换adapter数据源
                    val indicatorView = dialog.getView<PageIndicatorView>(
                        R.id.sendBuffIndicator
                    )
                    val pages = manager.buildGiftPages(memberData, indicatorView)
                    giftPageAdapter.setNewData(pages)
                }

                R.id.sendBuffCharge -> {
                    // The sheet is closed before the top-up screen opens.
                    dialog.dismiss()
                    //充值入口
                    ChargeActivity.start(0L)
                }

                R.id.sendBuff -> {

                    // The count label is parsed with toInt, so empty or non-integer text throws
                    // NumberFormatException here, before the gift check runs.
                    val parseInt = dialog.getView<TextView>(
                        R.id.sendBuffNum
                    ).text.toString().toInt()
                    //获取选中的对象
                    if (mGift.element == null) {
                        // This branch only shows a toast. With no selection the let block below is
                        // skipped, so nothing is sent and the dialog stays open.
                        manager.context?.showToastIfNotEmpty(
                            manager.context?.getString(
                                R.string.please_choose_a_gift
                            )
                        )
                    }
                    val gift = mGift.element

                    gift?.let { it ->
                        val list = arrayListOf(position)
                        // Builds the reward payload from the selected gift, the current user id,
                        // the parsed count and a one-element list holding position.
                        val chatRoomRewardInputDTO = ChatRoomRewardInputDTO(
                            AppUtils.getUserId(),
                            it.id,
                            it.name,
                            it.icon,
                            parseInt,
                            it.price,
                            list
                        )
                        // The value passed as orderId is stored in balance and position is stored
                        // in sellerId; the cost check below compares against that balance field.
                        val paramment = AddOrderRewardBuffInputDTO(
                            chatRoomRewardInput = chatRoomRewardInputDTO,
                            price = it.price,
                            balance = orderId,
                            sellerId = position
                        )

                        // For VIP and SVIP gifts, sending goes on only when the SubscribeActivity
                        // call returns false; every other type passes this step.
                        var toSend = true
                        when (it.type) {
                            "VIP" -> {
                                toSend = !SubscribeActivity.launchIfMember(
                                    manager.context!!,
                                    7
                                )
                            }
                            "SVIP" -> {
                                toSend = !SubscribeActivity.launchIfNotSvip(
                                    manager.context!!,
                                    7
                                )
                            }
                        }

                        if (toSend) {
                            // Total cost is price times count. Example: price 10, count 3 and
                            // balance 25 give 30 > 25, so a recharge dialog for 5 is shown instead
                            // of sending; with balance 30 the callback runs.
                            if ((paramment.chatRoomRewardInput.price * paramment.chatRoomRewardInput.num) > paramment.balance) {
                                // If the context is not an AppCompatActivity, no dialog is shown
                                // and the gift is not sent.
                                if (manager.context is AppCompatActivity) {

                                    val rechargeValue =
                                        paramment.chatRoomRewardInput.price * paramment.chatRoomRewardInput.num - paramment.balance
                                    (manager.context as AppCompatActivity).showRechargeDialog(
                                        rechargeValue
                                    )
                                }
                            } else {
                                sendBuffInvoke.invoke(paramment)
                            }
                        }
                        // Runs for every selected gift, whether it was sent, stopped by the
                        // membership step or short of balance.
                        dialog.dismiss()
                    }
                }

                else -> {
                    //do nothing
                }
            }
        }

        /**
         * 礼品页状态更改，和指示器状态同步
         */
        @JvmStatic
        fun onGiftPageScrolled(
            view: RecyclerView,
            dialog: AppDialog,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int
        ) {
            // The parameters v through bottom match a layout-change callback and are unused. The
            // layout manager must be a LinearLayoutManager or this cast throws.
            val layoutManager = view.layoutManager
            val linearLayoutManager = layoutManager as LinearLayoutManager
            // Uses the last fully visible page. While a swipe leaves no page fully visible this
            // returns RecyclerView.NO_POSITION (-1), which is passed to setSelectedPage unchanged.
            val position = linearLayoutManager.findLastCompletelyVisibleItemPosition()
            val indicatorView = dialog.getView<PageIndicatorView>(
                R.id.sendBuffIndicator
            )
            indicatorView.setSelectedPage(position)
        }

        /**
         * 设置礼物数量显示
         * @param num  礼物数量
         */
        @JvmStatic
        fun setBuffNumText(dialog: AppDialog, num: String) {
            // The send branch later parses this text with toInt, so callers should pass digits
            // only.
            dialog.getView<TextView>(
                R.id.sendBuffNum
            ).text = num
        }
    }

    /**
     * 构建礼物页
     */
    fun buildGiftPages(gifts: List<Gift>, indicatorView: PageIndicatorView): MutableList<GiftPage> {
        // Returns a new list of pages of at most six gifts each. As a side effect it sets the
        // indicator's visibility and dots.
        val tmpPages: MutableList<GiftPage> = mutableListOf()
        //礼物不超过6个时，不用显示下面的指示器
        if (gifts.size <= 6) {
            // A list of six or fewer gifts, including an empty list, becomes one page that holds
            // the given list itself. The indicator is hidden but keeps its space, and its existing
            // dots are left as they were.
            val aPage = GiftPage()
            aPage.list = gifts
            tmpPages.add(aPage)
            //更改显示为不见，占位
            indicatorView.visibility = View.INVISIBLE
        } else {
            indicatorView.visibility = View.VISIBLE
            // Ceiling of size / 6. Example: 13 gifts give 13 % 6 = 1, so (13 - 1) / 6 + 1 = 3
            // pages; 12 gifts give exactly 2.
            val pageNum: Int =
                if (gifts.size % 6 == 0) gifts.size / 6 else (gifts.size - gifts.size % 6) / 6 + 1

            //设置指示器
            if (indicatorView.dots == null) {
                indicatorView.dots = mutableListOf()
            } else {
                // Clearing both the dots list and the child views keeps them the same length, so a
                // dot's index matches its page index when setSelectedPage runs.
                indicatorView.dots!!.clear()
                indicatorView.removeAllViews()
            }
            // One shared LayoutParams, dotSize square with equal margins, is reused for every dot.
            val layoutParams = LinearLayout.LayoutParams(
                indicatorView.dotSize,
                indicatorView.dotSize
            )
            layoutParams.setMargins(
                indicatorView.margins,
                indicatorView.margins,
                indicatorView.margins,
                indicatorView.margins
            )

            for (i3 in 0 until pageNum) {
                val dot = View(indicatorView.context)
                dot.setBackgroundResource(indicatorView.unselectedDot)
                indicatorView.addView(dot, layoutParams)
                indicatorView.dots!!.add(dot)
            }

            if (indicatorView.dots!!.size > 0) {
                // Page 0 starts selected, matching the pager's starting position.
                indicatorView.dots!![0].setBackgroundResource(indicatorView.selectedDot)
            }

            //生成页
            for (i in 1..pageNum) {
                //一页里的数据
                val list0: MutableList<Gift> = mutableListOf()
                // Each page scans the whole list and keeps indices in [(i - 1) * 6, i * 6); with
                // 13 gifts, page 3 takes only index 12.
                for (j in gifts.indices) {
                    val gift = gifts[j]
                    if (j < i * 6 && j >= (i - 1) * 6) {
                        list0.add(gift)
                    }
                }
                val aPage = GiftPage()
                aPage.list = list0
                tmpPages.add(aPage)
            }
        }
        return tmpPages
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After this the context can be released, and any later call that reads manager.context!!
        // throws.
        context = null
    }

}
