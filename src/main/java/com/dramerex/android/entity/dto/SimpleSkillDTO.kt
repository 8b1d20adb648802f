package com.dramerex.android.entity.dto

/** A request naming one skill; shareCode is set when the skill was opened from a share link. */
data class SimpleSkillDTO(var productId: Int) {
    var shareCode: String? = null
}
