package com.dramerex.android.entity.dto

import com.dramerex.android.entity.model.Member

/**
 *
 * 聊天室免费礼物dto
 *
 */
data class ChatRoomRewardFreeGiftDTO (
    var giftId:Int, // 礼物id
    var giftName:String, // 礼物名称
    var giftIcon:String, // 礼物图标
    var num:Int, // 礼物数量
    var freeGiftNum:Int = 0, // 免费礼物数量
    var roomId:Int = 0, // 房间id
    var toUserIdList:List<Int>, // 礼物接收人id
    var userList: List<Member>, // 用户名单

)
