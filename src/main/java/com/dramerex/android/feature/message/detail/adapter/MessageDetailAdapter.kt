/*
 * Chooses which registered row provider draws each chat message by computing a numeric item type
 * for it. init registers one provider per message layout. getItemType, which the base adapter
 * calls for each position, derives the type from the message kind and its direction. For text
 * messages it also uses the type field of the remote extension, parsed into IMRemote. The computed
 * number is written back into the wrapper's type field before it is returned. LoadMoreModule adds
 * the library's load-more support.
 */
package com.dramerex.android.feature.message.detail.adapter

import app.message.provider.CeoTipsProvider
import app.message.provider.FeedProvider
import app.message.provider.GameCardProvider
import app.message.provider.GameMessageItemProvider
import app.message.provider.GameOutMessageProvider
import app.message.provider.GiftMessageItemProvider
import app.message.provider.InMeetGameProvider
import app.message.provider.InMessageGiftProvider
import app.message.provider.InMessageGuardianProvider
import app.message.provider.InMessageImageProvider
import app.message.provider.InOrderProvider
import app.message.provider.InTextProvider
import app.message.provider.MessageInCallProvider
import app.message.provider.MessageInFirstOrderProvider
import app.message.provider.MessageOutProvider
import app.message.provider.OutCallProvider
import app.message.provider.OutFeedProvider
import app.message.provider.OutFirstOrderProvider
import app.message.provider.OutGameCardProvider
import app.message.provider.OutGameProvider
import app.message.provider.OutGiftMessageProvider
import app.message.provider.OutGiveMessageProvider
import app.message.provider.OutGuardianMessageProvider
import app.message.provider.OutImageItemProvider
import app.message.provider.OutTipsProvider
import app.message.provider.ErrorMessageProvider
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.entity.imbean.IMRemote
import com.google.gson.Gson
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import timber.log.Timber

class MessageDetailAdapter : BaseProviderMultiAdapter<IMMessageWrapper>(),
    LoadMoreModule {

    /**
     * Rows are routed to these providers by matching getItemType's result to each provider's item
     * type.
     */
    init {
        addItemProvider(ErrorMessageProvider())
        addItemProvider(MessageOutProvider())
        addItemProvider(InTextProvider())
        addItemProvider(InMessageImageProvider())
        addItemProvider(OutImageItemProvider())
        addItemProvider(OutGiftMessageProvider())
        addItemProvider(GiftMessageItemProvider())
        addItemProvider(OutCallProvider())
        addItemProvider(MessageInCallProvider())
        addItemProvider(GameMessageItemProvider())
        addItemProvider(OutGameProvider())
        addItemProvider(OutFeedProvider())
        addItemProvider(FeedProvider())
        addItemProvider(InMessageGuardianProvider())
        addItemProvider(OutGuardianMessageProvider())
        addItemProvider(InMeetGameProvider())
        addItemProvider(GameOutMessageProvider())
        addItemProvider(OutGiveMessageProvider())
        addItemProvider(InMessageGiftProvider())
        addItemProvider(OutGameCardProvider())
        addItemProvider(GameCardProvider())
        addItemProvider(OutFirstOrderProvider())
        addItemProvider(MessageInFirstOrderProvider())
        addItemProvider(OutTipsProvider())
        addItemProvider(CeoTipsProvider())
        addItemProvider(InOrderProvider())

    }

    override fun getItemType(data: List<IMMessageWrapper>, position: Int): Int {
        val msg = data[position].msg

        val type = data[position].type
        // A wrapper already typed 1 keeps that type and skips all parsing.
        if (type == 1) return data[position].type
        when (msg.msgType) {
            MsgTypeEnum.text -> {
                // Text with a null or empty remote extension is plain chat: outgoing becomes 2 and
                // incoming 3. Any other direction keeps the stored type.
                if (msg.getRemoteExtension() == null || msg.getRemoteExtension().isEmpty()) { //非图文消息
                    if (msg.direct == MsgDirectionEnum.Out) {
                        data[position].type = 2
                    } else if (msg.direct == MsgDirectionEnum.In) {
                        data[position].type = 3
                    }
                } else { //图文消息
                    try {
                        // The extension map is serialised back to JSON and parsed into IMRemote so
                        // its type field can be read from a typed object.
                        val remote = Gson().fromJson(
                            Gson().toJson(msg.remoteExtension),
                            IMRemote::class.java
                        )
                        // Logs the parsed remote type for each position at debug level.
                        Timber.d("IM消息 position $position remote type: ${remote.type}")
                        // Direction is read once here. Anything not Out, In included, gets the
                        // incoming number below.
                        val isOut = msg.direct == MsgDirectionEnum.Out
                        // Most remote types get one outgoing and one incoming number. For example,
                        // an incoming "PRODUCT" message becomes 21 and an outgoing one 20.
                        when (remote.type) {

                            "IM_VOICE_MSG_LIST" -> {
                                data[position].type = if (isOut) {
                                    16
                                } else {
                                    17
                                }
                            }

                            "ORDER_HANDSEL" -> {
                                data[position].type = if (isOut) {
                                    32
                                } else {
                                    33
                                }
                            }

                            "200" -> {
                                // "200" and "300" both map to 6 whatever the direction.
                                data[position].type = 6
                            }
                            "300" -> {
                                data[position].type = 6
                            }

                            "REGISTER" -> {
                                // REGISTER, FIRST_COMPLETED_ORDER and EPAL_AUDIT_PASS all share 38
                                // outgoing and 39 incoming, so they are drawn by the same
                                // providers.
                                data[position].type =
                                    if (isOut) 38 else 39
                            }

                            "FIRST_COMPLETED_ORDER" -> {
                                data[position].type =
                                    if (isOut) 38 else 39
                            }

                            "PRODUCT" -> {
                                data[position].type = if (isOut) {
                                    20
                                } else {
                                    21
                                }
                            }

                            "GAME_MEET_NOTIFICATION" -> {
                                data[position].type = if (isOut) {
                                    34
                                } else {
                                    35
                                }
                            }

                            "INVITE_FEED" -> {
                                data[position].type = if (isOut) {
                                    28
                                } else {
                                    29
                                }
                            }

                            "MERCHANT_TIPS" -> {
                                data[position].type = if (isOut) {
                                    40
                                } else {
                                    41
                                }
                            }

                            "EPAL_AUDIT_PASS" -> {
                                data[position].type = if (isOut) {
                                    38
                                } else {
                                    39
                                }
                            }

                            "INVITE_A_GUARDIAN_KNIGHT" -> {
                                data[position].type = if (isOut) {
                                    30
                                } else {
                                    31
                                }
                            }

                            "GAME_CARD_MESSAGE" -> {
                                data[position].type = if (isOut) {
                                    36
                                } else {
                                    37
                                }
                            }

                            "IM_REWARD_ECOIN_NOTICE" -> {
                                // Here the outgoing number, 13, is higher than the incoming 12,
                                // the reverse of every other pair in this switch.
                                data[position].type = if (isOut) {
                                    13
                                } else {
                                    12
                                }
                            }

                            else -> {
                                // Unrecognised remote types fall back on the raw extension's
                                // msgType key. "IM_TEXT_IMAGE" gets the image numbers 4 and 5, and
                                // anything else gets the plain text numbers 2 and 3.
                                if (msg.remoteExtension["msgType"] == "IM_TEXT_IMAGE") {
                                    data[position].type = if (isOut) {
                                        4
                                    } else {
                                        5
                                    }
                                } else {
                                    data[position].type = if (isOut) {
                                        2
                                    } else {
                                        3
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A parse failure is only logged, so the wrapper keeps whatever type it
                        // held before and that value is returned.
                        Timber.e("MessageDetailAdapter IM消息拓展字段解析出错")
                    }
                }
            }
            // Image messages use 4 outgoing and 5 incoming, the same numbers as IM_TEXT_IMAGE
            // text. Any other direction keeps the stored type.
            MsgTypeEnum.image -> {
                if (msg.direct == MsgDirectionEnum.Out) {
                    data[position].type = 4
                } else if (msg.direct == MsgDirectionEnum.In) {
                    data[position].type = 5
                }
            }
            else -> {}
        }
        // Message kinds other than text and image return the stored type unchanged, as do text
        // messages whose branch above assigned nothing.
        return data[position].type
    }
}
