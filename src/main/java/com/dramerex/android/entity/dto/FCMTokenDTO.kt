/*
 * Describes a push terminal for a user; only userId has no default.
 */
package com.dramerex.android.entity.dto

data class FCMTokenDTO(
    val isPush: Boolean = false,
    val terminalCode: String = "",
    val terminalType:String = "EPAL_ANDRIOD",
    val userId: Int
) {
    /**
     * Replaces the generated toString, so a default instance prints "isPush:+false, terminalCode:,
     * terminalType:EPAL_ANDRIOD, userId:" followed by the userId.
     */
    override fun toString(): String {
        return "isPush:+$isPush, terminalCode:$terminalCode, terminalType:$terminalType, userId:$userId"
    }
}
