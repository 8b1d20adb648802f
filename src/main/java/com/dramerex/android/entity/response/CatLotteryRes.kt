/*
 * Response model for one lottery result, carrying the prize, its icon and name, numeric ev and
 * exchange values, a first-draw flag and a type string.
 */
package com.dramerex.android.entity.response

data class CatLotteryRes(
    val prize: String,
    val ev: Int,
    val exchangeEv: Int,
    val exchangeBuff: Int,
    val type: String,
    val prizeIcon: String,
    val prizeName: String,
    val isFirst: Boolean,
) {
    /**
     * The type field is a plain String, so these constants only matter where code compares against
     * them; nothing here rejects other values.
     */
    companion object {
        const val CHATROOM_GIFT = "CHATROOM_GIFT"
        const val COUPON = "COUPON"
        const val EMOTICONS = "EMOTICONS"
        const val EV = "EV"
        const val GAME_RELATED = "GAME_RELATED"
        const val NOTHING = "NOTHING"
        const val SKIN = "SKIN"
        const val BACKGROUND = "BACKGROUND"
        const val VIP = "VIP"
        const val SVIP = "SVIP"
    }
}
