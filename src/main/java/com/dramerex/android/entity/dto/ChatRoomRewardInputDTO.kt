package com.dramerex.android.entity.dto

import com.dramerex.android.entity.model.Member

/**
 *
 * 聊天室打赏dto
 *
 */
data class ChatRoomRewardInputDTO(
        var fromUserId:Int, // 送礼人id
        var giftId:Int, // 礼物id
        var giftName:String, // 礼物名称
        var giftIcon:String, // 图标
        var num:Int, // 数量
        var price:Int, // 价格
        var toUserIdList:List<Int> = listOf(), // 接收礼物的用户id
        var userList: List<Member>? = null // 用户

)
