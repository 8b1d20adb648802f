/*
 * Wraps a NIM IMMessage with display state: an integer type picked from the companion constants,
 * flags for showing send time and service name, sender role and failure details. type defaults to
 * 0, which none of the constants use, and every field is mutable so a wrapper can be changed in
 * place.
 */
package com.dramerex.android.entity.imbean

import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * IM消息包装对象
 * @param msg 消息对象
 * @param type 消息类型
 */
data class IMMessageWrapper(
    var msg: IMMessage,
    var type: Int = 0,
    var showTime: Boolean = false,//是否显示消息发送时间
    var showServiceName: Boolean = false,//是否展示服务技能名称
    var memberType: String = "",//消息发送方身份（服务师或者用户）
    var isFailed: Boolean = false,//消息是否发送失败
    var errorContent: String = "",//消息发送失败的时候错误原因
    var serviceName: String = ""//会话来自的服务技能名称
) {
    /**
     * Sent and received variants mostly take adjacent codes, sent even and received odd, e.g. text
     * 2 and 3; gifts break this with sent 13 and received 12.
     */
    companion object {
        //用户发送的文字消息
        const val USER_TEXT_TYPE = 2
        //用户发送的图片消息
        const val USER_IMG_TYPE = 4
        //用户发送的礼物类型
        const val USER_GIFT_TYPE = 13
        //接收信息，文本
        const val RECEIVE_TEXT_TYPE = 3
        //接收信息，图片
        const val RECEIVE_IMG_TYPE = 5

        /**
         * Received counterpart of USER_GIFT_TYPE, numbered one below it.
         */
        const val RECEIVE_GIFT_TYPE = 12
        //用户匹配
        const val USER_GAME_TYPE = 20

        const val RECEIVE_GAME_TYPE = 21
        //订单
        const val ORDER_TYPE = 6
        //用户语音通话
        const val USER_CALL_TYPE = 16
        //服务师接受语音通话
        const val RECEIVE_CALL_TYPE = 17

        const val USER_CHAT_TYPE = 18

        const val RECEIVE_CHAT_TYPE = 19
        //错误信息
        const val ERROR_MSG = 1

        const val USER_GUARDIAN_TYPE = 30

        const val RECEIVE_GUARDIAN_TYPE = 31
        //用户订单信息子类型
        const val USER_SEND_ORDER_TYPE = 32
        //服务师订单信息子类型
        const val RECEIVE_SEND_ORDER_TYPE = 33
        //用户游戏开黑
        const val USER_MEET_GAME_TYPE = 34
        const val RECEIVE_MEET_GAME_TYPE = 35
        //用户发送的游戏名片信息
        const val USER_GAME_CARD_TYPE = 36
        //服务师接受到的游戏名片信息
        const val RECEIVE_GAME_CARD_TYPE = 37
        //用户收到的朋友圈类型
        const val USER_FEED_TYPE = 28
        const val RECEIVE_FEED_TYPE = 29

        //首单成功情况
        const val USER_FIRST_COMPLETE_ORDER_TYPE = 38
        const val RECEIVE_FIRST_COMPLETE_ORDER_TYPE = 39

        //用户收到的CEO提问信息
        const val USER_CEO_TIPS_TYPE = 40
        //用户向CEO提问建议
        const val RECEIVE_CEO_TIPS_TYPE = 41
    }
}
