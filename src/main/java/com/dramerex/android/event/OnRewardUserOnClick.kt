/*
 * Holds a lateinit Member. Check isMemberIsInitialized before reading it, because reading it unset
 * throws.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.model.Member

class OnRewardUserOnClick {
    lateinit var member: Member
    fun isMemberIsInitialized(): Boolean {
        return this::member.isInitialized
    }
}
