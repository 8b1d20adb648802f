/*
 * Routes clicks from the send-gift dialog's controls through one handler. It picks a branch by
 * comparing the captured view with the binding's giftAll, giftCharge, giftSendNum and giftSend. It
 * reads and changes state held on SendGiftDialog (selectedGift, memberAdapter, giftPageAdapter,
 * popwindow, bindingDialog), so that dialog must be fully set up before a click arrives. Sending
 * checks the gift, collects the checked member ids and reads the count from giftSendNum's text. It
 * then hands a free-gift DTO or a paid buff DTO to the RewardBuffListener.
 */
package com.dramerex.android.feature.explore.dialog

import android.content.Context
import android.view.View
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.dramerex.android.R
import com.dramerex.android.databinding.DialogSendGiftBinding
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.dto.ChatRoomRewardInputDTO
import com.dramerex.android.entity.response.Gift
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty
import app.chat.rtm.RewardBuffListener
import app.model.user.AppUtils

class SendClickConsumer<T>(
    private val view: View,
    private val binding: DialogSendGiftBinding,
    private val dialog: SendGiftDialog,
    private val presenter: RewardBuffListener,
    private val context: Context
): Consumer<T> {
    /**
     * Only the view captured at construction chooses the branch; the emitted value is unused, and
     * a view matching none of the four does nothing.
     */
    override fun accept(t: T) {
        if (view == binding.giftAll) {
            // Toggles select-all. The same flag sets the checkbox icon and every member's
            // isSelected, except the current user's row, which keeps its state.
            dialog.memberAdapter.selectable = !dialog.memberAdapter.selectable
            dialog.bindingDialog!!.binding.giftAll.setCompoundDrawablesWithIntrinsicBounds(
                if (dialog.memberAdapter.selectable) R.mipmap.ic_checkbox_selected
                else R.mipmap.gift_send_no_all, 0, 0, 0
            )
            dialog.memberAdapter.data.forEach {
                if (it.userId != AppUtils.getUserId()) {
                    it.isSelected = dialog.memberAdapter.selectable
                }
            }
            // A full refresh is used because any number of rows may have changed at once.
            dialog.memberAdapter.notifyDataSetChanged()
        } else if (view == binding.giftCharge) {
            // Charging resets the reward flow through the listener and then closes the dialog.
            presenter.onRewardReset()
            dialog.bindingDialog!!.dismiss()
        } else if (view == binding.giftSendNum) {
            dialog.selectedGift?.let {
                // FREE and ACTIVITY gifts never open the quantity popup, and with no selected gift
                // nothing happens.
                if (it.type == "FREE" || it.type == "ACTIVITY") {
                    return@accept
                }
                val popup = dialog.popwindow
                val view = dialog.bindingDialog!!.binding.giftSendNum
                // The negative y offset shifts the drop-down 190dp upward, so it appears above the
                // count button instead of below it.
                val offsetY = -SmartUtil.dp2px(190f)
                // A second click while the popup is showing closes it, so the button works as a
                // toggle.
                if (popup.popup.isShowing) {
                    popup.popup.dismiss()
                } else {
                    popup.popup.showAsDropDown(view, 0, offsetY)
                }
            }
        } else if (view == binding.giftSend) {
            val selectedGift = dialog.selectedGift
            // A missing gift, or a FREE or ACTIVITY gift whose freeGiftNum is 0, shows the
            // insufficient-gift toast and sends nothing.
            if (selectedGift == null) {
                showToastIfNotEmpty(context, context.getString(R.string.insufficient_gift))
                return
            }
            if (selectedGift.type == "FREE" && selectedGift.freeGiftNum == 0) {
                showToastIfNotEmpty(context, context.getString(R.string.insufficient_gift))
                return
            }
            if (selectedGift.type == "ACTIVITY" && selectedGift.freeGiftNum == 0) {
                showToastIfNotEmpty(context, context.getString(R.string.insufficient_gift))
                return
            }

            // 用来做判断，如果没有gift被选中，toast提示
            var tempGift = Gift()

            // Scans every page for gifts flagged select; if several are flagged, the last one
            // found wins. This scanned gift, not dialog.selectedGift, is the one that gets sent.
            dialog.giftPageAdapter.data.forEach { d ->
                d.list.forEach { gift ->
                    if (gift.select) {
                        tempGift = gift
                    }
                }
            }

            // When nothing is flagged, tempGift stays the default Gift(), and its select value
            // then decides whether the choose-a-gift toast appears.
            if (!tempGift.select) {
                showToastIfNotEmpty(context, context.getString(R.string.please_choose_a_gift))
                return
            }

            // Collects the ids of every member row marked isSelected, in adapter order; the list
            // may be empty.
            val selectedMembers: ArrayList<Int> = ArrayList()
            dialog.memberAdapter.data.forEach { chatRoomUserDTO ->
                if (chatRoomUserDTO.isSelected) {
                    selectedMembers.add(chatRoomUserDTO.userId)
                }
            }
            tempGift.let {
                if (it.type == "FREE" || it.type == "ACTIVITY") {
                    // Free and activity gifts go out as ChatRoomRewardFreeGiftDTO with the count
                    // parsed from giftSendNum. toInt throws NumberFormatException if that text is
                    // not an integer.
                    presenter.onFreeGiftAdded(
                        ChatRoomRewardFreeGiftDTO(
                            it.id,
                            it.name,
                            it.icon,
                            dialog.bindingDialog!!.binding.giftSendNum.text.toString().toInt(),
                            it.freeGiftNum,
                            0,
                            selectedMembers,
                            dialog.memberAdapter.selectedMembers),
                        dialog.memberAdapter.multiSelect)
                } else {
                    // Paid gifts are wrapped in AddOrderRewardBuffInputDTO with the sender's own
                    // user id, the gift price and chatRoomId converted to Int as bizId. Both paths
                    // also pass multiSelect.
                    presenter.onBuffAdded(
                        AddOrderRewardBuffInputDTO(
                            chatRoomRewardInput = ChatRoomRewardInputDTO(
                                AppUtils.getUserId(),
                                it.id,
                                it.name,
                                it.icon,
                                dialog.bindingDialog!!.binding.giftSendNum.text.toString().toInt(),
                                it.price,
                                selectedMembers,
                                dialog.memberAdapter.selectedMembers
                            ),
                            price = it.price.toInt(),
                            bizId = dialog.chatRoomId.toInt()),
                        dialog.memberAdapter.multiSelect)
                }
            }
        }
    }
}
