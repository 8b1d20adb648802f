/*
 * Holds the RTC and RTM tokens; as a plain class it compares by reference.
 */
package com.dramerex.android.entity.response

class AgoraRtcRtmToken(
    /**
     * rtc语音数据链接token
     */
    val rtcToken: String,
    /**
     * rtm实时消息服务
     */
    val rtmToken: String
)
