/*
 * Receives reward resets and newly added order buffs or free gifts; the buff and gift calls also
 * carry an isSender flag.
 */
package app.chat.rtm

import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO

interface RewardBuffListener {
    fun onRewardReset()
    fun onBuffAdded(dto: AddOrderRewardBuffInputDTO, isSender: Boolean)
    fun onFreeGiftAdded(freeGiftDTO: ChatRoomRewardFreeGiftDTO, isSender: Boolean)
}
