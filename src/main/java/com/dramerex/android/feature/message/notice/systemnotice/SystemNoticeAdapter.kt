/*
 * Binds each system notice into a recycled list row and mixes in the list library's
 * LoadMoreModule. convert first fills the title, content, relative time and unread marker, then
 * resets the status label and avatar. It then switches on the numeric notice type to parse the
 * JSON extras with Gson into a type-specific extras class. That class supplies the row image and,
 * for order notices, a status label whose colour and text come from the order's status
 * description. Types with no branch keep no avatar or status, and parse failures are logged rather
 * than rethrown.
 */
package com.dramerex.android.feature.message.notice.systemnotice

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule as AdapterExtension
import app.model.user.AppUtils.formatDateTime
import app.model.user.AppUtils.formatTimeAgo as getTimeAgo
import app.ext.loadDefaultAvatar
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemNoticeMessageBinding
import com.dramerex.android.entity.response.NoticeBean
import com.dramerex.android.entity.response.NoticeFollowExtras
import com.dramerex.android.entity.response.NoticeOrderExtras
import com.dramerex.android.entity.response.NoticeRoomExtras
import com.dramerex.android.entity.response.NoticeTopicExtras
import com.google.gson.Gson
import app.log.AppLogger
import java.util.Locale

class SystemNoticeAdapter :
        BaseBindingQuickAdapter<NoticeBean, ItemNoticeMessageBinding>(ItemNoticeMessageBinding::inflate),
        AdapterExtension {

    /**
     * Runs for each bound position, and every view that any branch changes gets a default first.
     * This keeps a recycled row from showing the previous notice's avatar, status colour or text.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: NoticeBean
    ) {
        (holder as BaseBindingQuickAdapter.BaseBindingHolder).binding.run {
            itemNoticeHead.visibility = View.INVISIBLE

            itemNoticeTitle.text = item.title
            itemNoticeContent.run {
                text = item.content
                // Null or whitespace-only content hides the view entirely instead of leaving an
                // empty line.
                visibility = if (!item.content.isNullOrBlank()) View.VISIBLE else View.GONE
            }
            itemNoticeTime.text = getTimeAgo(context, item.createTime)
            itemNoticeHint.visibility = if (item.isRead) View.GONE else View.VISIBLE
            itemNoticeStatus.visibility = View.GONE
            // Views are recycled, so the status and avatar are reset on every bind. The avatar
            // stays GONE unless a branch below makes it visible.
            itemNoticeHead.visibility = View.GONE

            // Malformed extras make Gson or the field access throw, and the row keeps whatever was
            // set before the failure. For example, a 201 notice whose parse fails shows neither
            // avatar nor status label.
            try {
                when (item.type) {
                    // The avatar is visible only when headImage is non-blank, but the value is
                    // passed to loadDefaultAvatar either way.
                    103, 104 -> {
                        val extras = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                        itemNoticeHead.visibility = if (!extras.headImage.isBlank()) View.VISIBLE else View.GONE
                        itemNoticeHead.loadDefaultAvatar(extras.headImage)
                    }
                    // Unlike the topic branches, the avatar is made visible whatever
                    // sendUserHeadImage holds.
                    301, 401 -> {
                        itemNoticeHead.loadDefaultAvatar(
                            Gson().fromJson(
                                item.extras,
                                NoticeFollowExtras::class.java
                            ).sendUserHeadImage
                        )
                        itemNoticeHead.visibility = View.VISIBLE
                    }
                    // Type 803 takes its row image from the room extras' cover field.
                    803 -> {
                        itemNoticeHead.loadDefaultAvatar(
                            Gson().fromJson(
                                item.extras,
                                NoticeRoomExtras::class.java
                            ).cover
                        )
                        itemNoticeHead.visibility = View.VISIBLE
                    }
                    201, 202, 203, 204, 205, 206, 207, 208,
                    211, 212 -> {
                        val noticeExtras = Gson().fromJson(item.extras, NoticeOrderExtras::class.java)
                        itemNoticeHead.loadDefaultAvatar(noticeExtras.sendUserHeadImage)
                        itemNoticeHead.visibility = View.VISIBLE
                        itemNoticeStatus.visibility = View.VISIBLE
                        // The check is case-sensitive and runs before uppercasing. "Unpaid" gets
                        // wrong_color, while any other value, including "unpaid", gets
                        // colorAccent. For example, "Paid" is then shown as "PAID".
                        if (noticeExtras.orderStatusDesc == "Unpaid") {
                            itemNoticeStatus.setTextColor(context.getColor(R.color.wrong_color))
                        } else {
                            itemNoticeStatus.setTextColor(context.getColor(R.color.colorAccent))
                        }
                        // uppercase() is locale-invariant, the same on every device locale; a
                        // Turkish locale, for example, would turn "i" into a dotted capital.
                        itemNoticeStatus.text = noticeExtras.orderStatusDesc.uppercase()
                    }
                    // Unlike the other order codes, these never use wrong_color and may rewrite
                    // the content text.
                    209, 210 -> {
                        val serverOrderInfo = Gson().fromJson(item.extras, NoticeOrderExtras::class.java)
                        // This reads back the content bound earlier on this same pass, so it never
                        // sees another row's text. Every "%s" is replaced, but only when
                        // serviceTime is positive, so a zero time leaves the literal placeholder
                        // on screen.
                        val serviceTime = itemNoticeContent.text.toString()
                        // The content may hold a "%s" placeholder for the service date
                        if (serviceTime.contains("%s") && serverOrderInfo.serviceTime > 0) {
                            itemNoticeContent.text =
                                serviceTime.replace("%s", formatDateTime(serverOrderInfo.serviceTime))
                        }
                        itemNoticeStatus.visibility = View.VISIBLE
                        itemNoticeStatus.setTextColor(context.getColor(R.color.colorAccent))
                        itemNoticeStatus.text =
                            serverOrderInfo.orderStatusDesc.uppercase()
                        itemNoticeHead.loadDefaultAvatar(serverOrderInfo.sendUserHeadImage)
                        itemNoticeHead.visibility = View.VISIBLE
                    }
                    213 -> {
                        itemNoticeHead.loadDefaultAvatar(
                            Gson().fromJson(
                                item.extras,
                                NoticeOrderExtras::class.java
                            ).sendUserHeadImage
                        )
                        itemNoticeHead.visibility = View.VISIBLE
                    }
                    // Same rule as 103 and 104: the avatar is shown only for a non-blank
                    // headImage.
                    878, 879 -> {
                        val extras = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                        itemNoticeHead.visibility = if (!extras.headImage.isBlank()) View.VISIBLE else View.GONE
                        itemNoticeHead.loadDefaultAvatar(extras.headImage)
                    }
                    else -> {
                        // do nothing
                    }
                }
            } catch (e: Exception) {
                // Only the exception message is logged, and binding continues for the other rows.
                AppLogger.log("SystemNoticeFragment json解析字段出错 " + e.localizedMessage)
            }
        }
    }
}
