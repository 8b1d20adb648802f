package com.dramerex.android.feature.message.chatmessage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.chat.session.MessageTextRenderer
import app.chat.session.NimService
import app.ext.loadCircleImage
import app.ext.loadDrawable
import app.ext.loadPublicPicture
import app.ext.setBadgeCount
import app.ext.setOnlineStatusIcon
import app.ext.setRoleBadge
import app.ext.setVipFlag
import app.ext.setVipText
import app.log.AppLogger
import app.message.chat2.OrderMessageResultCallback
import app.message.chat2.OrderUserInfoCallback
import app.model.user.AppUtils

import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.BaseBindingQuickAdapter
import com.dramerex.android.databinding.ItemChatMessageBinding
import com.dramerex.android.entity.imbean.IMRemote
import com.dramerex.android.entity.imbean.RecentContactUserInfo
import com.dramerex.android.entity.response.IMOrderBean
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage

class ChatOrderMessageAdapter :
    BaseBindingQuickAdapter<IMOrderBean, ItemChatMessageBinding>(
            ItemChatMessageBinding::inflate
    ),
        LoadMoreModule {

    /**
     * A blank keyword turns off highlighting in bindUserFields.
     */
    var keyword: String = ""

    /**
     * This is applied to both swipe directions on every bind.
     */
    var swipeEnabled = true

    init {
        // These ids send clicks on the right part of the row and on the delete action to the child
        // click listener.
        addChildClickViewIds(R.id.messageRightLayout, R.id.messageDeleteLayout)
    }

    override fun convert(holder: BaseViewHolder, item: IMOrderBean) {
        val bean: IMOrderBean = item
        (holder as BaseBindingHolder).binding.apply {
            itemChatSwipeLayout.isCanLeftSwipe = swipeEnabled
            itemChatSwipeLayout.isCanRightSwipe = swipeEnabled
            // Rows without a recent-contact wrapper show only the highlighted name and avatar,
            // with no message, time, status or badge.
            if (item.recentContactWrapper == null) {
                tvChatName.visibility = View.VISIBLE
                tvChatName.text = item.name
                tvChatName.setText(AppUtils.highlightMatches(
                        EpalApplication.instance!!.getColor(R.color.color_AF93EF),
                        item.name,
                        keyword,true
                ))
                // INVISIBLE keeps these views' space so the row keeps the same height as a contact
                // row. The badge alone is GONE.
                itemChatMsgInfo.visibility = View.INVISIBLE
                itemChatMsgTime.visibility = View.INVISIBLE
                itemChatMsgContent.visibility = View.INVISIBLE
                itemChatStatus.visibility = View.INVISIBLE // 在线状态
                itemChatMsgNum.visibility = View.GONE
                itemChatMsgVipHead.loadPublicPicture(item.userAvatarFrame)
                loadCircleImage(itemChatMsgHead, url = item.headImg, res = R.mipmap.ic_default_avatar_square)
            } else {
                val wrapper = item.recentContactWrapper!!
                val recentContact = wrapper.recentContact
                val userInfo = NimService.getUserInfo(recentContact.contactId)
                val lp: LinearLayout.LayoutParams = itemChatMsgName.layoutParams as LinearLayout.LayoutParams
                // The name view ends up with weight 1, so it takes the width left over in its row.
                lp.weight = 0F
                itemChatMsgName.setLayoutParams(lp)
                lp.weight = 1F
                itemChatMsgName.setLayoutParams(lp)
                // The avatar and name are cleared first so that a recycled holder does not show
                // the previous contact while user info is still loading.
                itemChatMsgHead.loadDrawable(R.mipmap.ic_default_avatar_square)
                itemChatMsgName.text = ""
                // These views are made visible again because the other branch, the mute check or
                // the blacklist check may have hidden them on a recycled holder.
                itemChatStatus.visibility = View.VISIBLE
                itemChatMsgContent.visibility = View.VISIBLE
                itemChatMsgInfo.visibility = View.VISIBLE
                itemChatMsgTime.visibility = View.VISIBLE
                itemChatMsgNum.visibility = View.VISIBLE
                tvChatName.visibility = View.GONE
                // The blacklist state is read here, but it is applied last so that it overrides
                // the unread badge set below.
                val inBlackList = NIMClient.getService(FriendService::class.java).isInBlackList(wrapper.recentContact.contactId)
                if (userInfo != null) {
                    loadCircleImage(itemChatMsgHead, url = userInfo.avatar, res = R.mipmap.ic_default_avatar_square)
                    // The fetched user info is cached on the wrapper.
                    wrapper.userInfo = userInfo
                    wrapper.userInfo?.also {
                        // The user extension is a JSON string that holds the member type, avatar
                        // frame and account type.
                        val localUserInfo = Gson().fromJson(it.extension, RecentContactUserInfo::class.java)
                        bindUserFields(
                                itemChatMsgVipHead, localUserInfo.memberType,
                                itemChatMsgName, tvChatName,
                                userInfo.name, itemChatMsgVipFlag,
                                localUserInfo.userAvatarFrame, localUserInfo.accountType,
                                itemChatMsgOfficial, recentContact.contactId
                        )
                    }
                } else {
                    val contactId = recentContact.contactId
                    // User info is fetched only for a non-blank contact id. The callback is given
                    // the row's views so it can fill them in when the info arrives.
                    if (!contactId.isNullOrBlank()) {
                        NimService.fetchUserInfos(arrayListOf(contactId), OrderUserInfoCallback(this@ChatOrderMessageAdapter, wrapper, itemChatMsgHead, itemChatMsgVipHead, itemChatMsgName, tvChatName, itemChatMsgVipFlag, itemChatMsgOfficial, contactId))
                    }
                }
                setOnlineStatusIcon(itemChatStatus, wrapper.eventValue,false)
                itemChatMsgTime.text = AppUtils.formatChatTime(recentContact.time, false)
                // The badge is hidden after this in two cases: when the chat is muted and when the
                // contact is blacklisted.
                setBadgeCount(itemChatMsgNum, recentContact.unreadCount)
                var showNotice = NimService.isMessageNotifyEnabled(recentContact.contactId)
                if (showNotice) {
                    itemChatMsgMute.visibility = View.GONE
                } else {
                    itemChatMsgMute.visibility = View.VISIBLE
                    itemChatMsgNum.visibility = View.GONE
                }
                // Message types other than text, image and custom leave the preview text as it is.
                when (recentContact.msgType) {
                    MsgTypeEnum.text -> {
                        val imMessage = wrapper.imMessage
                        // The cached last message is reused unless it is missing or has empty
                        // content. In that case the last message is queried again and stored on
                        // the wrapper.
                        if (imMessage == null || imMessage.content.isNullOrEmpty()) {
                            wrapper.imMessage = NimService.queryLastMessage(recentContact.contactId)
                        }
                        wrapper.imMessage?.also {
                            showMessageContent(it, itemChatMsgContent)
                        }
                    }
                    MsgTypeEnum.image -> {
                        itemChatMsgContent.text = context.getString(R.string.msg_item_image_hint)
                    }
                    MsgTypeEnum.custom -> {
                        // The preview for a custom message arrives through a callback that is
                        // given this row's binding.
                        NimService.queryTextMessages(NimService.queryLastMessage(recentContact.contactId), OrderMessageResultCallback(this@ChatOrderMessageAdapter, this@apply))
                    }

                    else -> {
                    }
                }

                if (inBlackList) {
                    itemChatBlacklist.visibility = View.VISIBLE
                    itemChatMsgNum.visibility = View.GONE
                } else {
                    itemChatBlacklist.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A null message leaves the view unchanged.
     */
    fun showMessageContent(item: IMMessage?, view: TextView) {
        if (item != null) {
            // 显示正常的文本消息
            view.text = item.content
            // A missing or empty remote extension means plain text, which is rendered from the
            // content.
            if (item.remoteExtension == null || item.remoteExtension.isNullOrEmpty()) {
                MessageTextRenderer.render(context, view, item.content, 2)
            } else {
                // The extension map is turned back into JSON and parsed by its "type" field. A
                // null type, an unknown type or a parse error keeps the raw content text set
                // above.
                try {
                    // 显示IM消息拓展字段解析
                    val remote =
                            Gson().fromJson(
                                    Gson().toJson(item.remoteExtension),
                                    IMRemote::class.java
                            ).type
                    when (remote) {
                        null -> {
                        }

                        "REGISTER", "FIRST_COMPLETED_ORDER", "MERCHANT_TIPS", "EPAL_AUDIT_PASS" -> {
                            val data =
                                    Gson().fromJson(
                                            Gson().toJson(item.remoteExtension),
                                            IMRemote.IMRemoteCeo::class.java
                                    )
                            view.text = data.msg
                        }

                        "INVITE_FEED" -> {
                            val data =
                                    Gson().fromJson(
                                            Gson().toJson(item.remoteExtension),
                                            IMRemote.IMRemoteFeed::class.java
                                    )
                            view.text = data.title
                        }

                        "INVITE_A_GUARDIAN_KNIGHT" -> {
                            val data =
                                    Gson().fromJson(
                                            Gson().toJson(item.remoteExtension),
                                            IMRemote.IMRemoteGuardian::class.java
                                    )
                            view.text = data.content
                        }

                        "GAME_CARD_MESSAGE" -> {
                            val data =
                                    Gson().fromJson(
                                            Gson().toJson(item.remoteExtension),
                                            IMRemote.IMRemoteGameCard::class.java
                                    )
                            view.text = data.verbalTrick
                        }

                        "PRODUCT" -> {
                            val data =
                                    Gson().fromJson(
                                            Gson().toJson(item.remoteExtension),
                                            IMRemote.IMRemoteGame::class.java
                                    )
                            view.text = data.content
                        }

                        "ORDER_HANDSEL" -> {
                            val data = Gson().fromJson(
                                Gson().toJson(item.remoteExtension),
                                IMRemote.IMRemoteOrder::class.java,
                            )
                            view.text = data.content
                        }

                        "IM_VOICE_MSG_LIST" -> {
                            view.text = context.getString(R.string.msg_item_voice_hint)
                        }

                        "IM_REWARD_ECOIN_NOTICE" -> {
                            val data = Gson().fromJson(Gson().toJson(item.remoteExtension), IMRemote.IMRemoteGift::class.java)
                            view.text = context.getString(R.string.im_send_gift_content, data.giftName, data.giftNum.toString())
                            // 送礼
                        }
                        "GAME_MEET_NOTIFICATION" ->{
                            view.text = context.getString(R.string.nice_to_meet_you)
                        }
                        "200", "300" -> {
                            val order = Gson().fromJson(
                                    Gson().toJson(item.remoteExtension),
                                    IMRemote.IMRemoteOrder::class.java
                            )
                            AppLogger.debug("order remoteExtension : - ${item.remoteExtension}")
                            view.text = orderStatusText(order)
                        }


                    }
                } catch (e: Exception) {
                    AppLogger.error("ChatMessageAdapter IM消息拓展字段解析出错")
                }
            }
        }

    }

    /**
     * This maps an order status to a "[System]: " line seen from the current user's side. For
     * example, status 300 gives "order accepted" when the user is the buyer and "waiting for
     * client to start" otherwise. An unknown status gives "[System]: " followed by an empty text.
     */
    fun orderStatusText(order: IMRemote.IMRemoteOrder): String {
        val txt = when (order.orderStatus) {
            200 -> if (order.buyerId == AppUtils.getUserId()) {
                context.getString(R.string.waiting_for_ePal_to_respond)
            } else {
                context.getString(R.string.new_order)
            }
            300 -> if (order.buyerId == AppUtils.getUserId()) {
                context.getString(R.string.order_accepted)
            } else {
                context.getString(R.string.waiting_for_client_to_start)
            }
            400 -> context.getString(R.string.order_started)
            500 -> context.getString(R.string.order_has_been_completed)
            800 -> context.getString(R.string.order_has_been_canceled)
            // For status 700, a uid700 of -1 means the order expired. Otherwise uid700 is compared
            // with the current user to decide who cancelled it.
            700 -> {
                if (order.uid700 == -1) {
                    context.getString(R.string.order_expired)
                } else {
                    if (order.uid700 == AppUtils.getUserId()) {
                        context.getString(R.string.order_has_been_canceled)
                    } else {
                        if (order.buyerId == AppUtils.getUserId()) {
                            context.getString(R.string.order_canceled_by_ePal)
                        } else {
                            context.getString(R.string.order_canceled_by_client)
                        }

                    }
                }
            }
            else -> ""
        }
        return "[System]: $txt"
    }

    /**
     * The name is set first, then replaced by a non-empty friend alias. For levels other than VIP
     * and SVIP, a non-blank keyword then replaces it again with the highlighted plain name,
     * without the alias.
     */
    fun bindUserFields(
            vipHead: ImageView,
            level: String,
            nameView: TextView,
            chatNameView: TextView,
            name: String,
            vipFlag: ImageView,
            avatarFrame: String?,
            accountType: String?,
            officialView: ImageView,
            contactId: String,
    ) {
            nameView.setVipText(level, name)
            chatNameView.setVipText(level, name)
            vipHead.loadPublicPicture(avatarFrame)
           val friend = NimService.getFriend(contactId)
           if (friend != null && !friend.alias.isNullOrEmpty()) {
                nameView.setVipText(level, friend.alias)
                chatNameView.setVipText(level, friend.alias)
            }
            if (level != "VIP" && level != "SVIP" && !keyword.isBlank()) {
                nameView.text = AppUtils.highlightMatches(
                        EpalApplication.instance!!.getColor(R.color.color_AF93EF),
                        name,
                        keyword,
                        true,
                )
                chatNameView.text = AppUtils.highlightMatches(
                        EpalApplication.instance!!.getColor(R.color.color_AF93EF),
                        name,
                        keyword,
                        true,
                )
            }

            vipFlag.setVipFlag(level)
            officialView.setRoleBadge(accountType)
    }
}
