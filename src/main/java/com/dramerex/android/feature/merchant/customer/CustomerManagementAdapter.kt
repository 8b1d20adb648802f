/*
 * Binds each Customer into a list row whose layout depends on three flags the owner sets before
 * data arrives: potential rows hide the order count, knight rows swap the content line for a guard
 * count, and select-friend rows relabel the chat button. Chat-button taps reach the owner's
 * child-click listener. After layout, the name's width is capped from the screen width.
 */
package com.dramerex.android.feature.merchant.customer

import android.view.View
import androidx.core.view.isVisible
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setGenderIcon
import app.ext.setStatusIconSmall
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import app.util2.dpToPxInt
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemCustomerManagementBinding
import com.dramerex.android.entity.response.Customer

class CustomerManagementAdapter :
    BaseBindingQuickAdapter<Customer, ItemCustomerManagementBinding>(ItemCustomerManagementBinding::inflate), LoadMoreModule {

    init {
        // Without registering this id, setOnItemChildClickListener on the adapter would never
        // receive chat-button taps.
        addChildClickViewIds(R.id.itemCustomerChat)
    }

    /**
     * These flags are read on every bind, so changing one affects only rows bound after the
     * change.
     */
    var isPotential = false
    var isKnight = false
    var isSelectFriend = false

    override fun convert(
        holder: BaseBindingHolder,
        item: Customer
    ) {
        holder.binding.run binding@{
            itemCustomerOrderNum.visibility = if (isPotential) View.GONE else View.VISIBLE
            if (!isPotential) itemCustomerOrderNum.text = item.totalCompleteOrders
            itemCustomerHead.loadDefaultAvatar(item.headImg)
            itemCustomerVipHead.loadPublicPicture(item.userAvatarFrame)
            itemCustomerGender.setGenderIcon(item.sex)
            itemCustomerName.setVipText(item.memberType, item.nickname)
            itemCustomerVipFlag.setVipFlag(item.memberType)
            itemCustomerStatus.setStatusIconSmall(item.onlineStatus)
            // Posting defers the width calculation until the chat button has been measured; before
            // layout its width would be 0.
            itemCustomerChat.post {
                limitNameWidth(this@binding, this@CustomerManagementAdapter)
            }
            // Potential rows use editTime and the others use receiveTime; the same flag picks desc
            // or completeProductDesc on the next line.
            val time = AppUtils.getTimeAgo(context, if (isPotential) item.editTime else item.receiveTime)
            itemCustomerContent.text = if (isPotential) "${item.desc} $time" else "${item.completeProductDesc} $time"
            tvKnightValue.isVisible = isKnight
            if (isKnight) tvKnightValue.text = item.guardTotalNum.toString()
            // Knight rows show guardTotalNum in place of the whole content layout.
            itemCustomerContentLayout.isVisible = !isKnight

            if (isSelectFriend) itemCustomerChat.text = context.getString(R.string.invite)
        }
    }

    companion object {
        // Keeps the name from overlapping the chat button once its width is known.
        private fun limitNameWidth(binding: ItemCustomerManagementBinding, adapter: CustomerManagementAdapter) {
            val deviceWidth = AppUtils.getRealScreenWidth()
            val chatW = binding.itemCustomerChat.width
            // For example, on a 1080px-wide screen at density 3, 162dp is 486px, and with a 200px
            // chat button the name gets at most 394px.
            val maxWidth = deviceWidth - adapter.context.dpToPxInt(162).toInt() - chatW
            binding.itemCustomerName.maxWidth = maxWidth
        }
    }
}
