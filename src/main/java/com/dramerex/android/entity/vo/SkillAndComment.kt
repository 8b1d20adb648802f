/*
 * Bundles a nullable skill with its comments and a total count that is stored apart from the list,
 * plus frozen and deleted flags.
 */
package com.dramerex.android.entity.vo

import com.dramerex.android.entity.response.Comment
import com.dramerex.android.entity.response.Skill

data class SkillAndComment(
    val skill: Skill?,
    val comments: List<Comment> = mutableListOf(),
    val commentsTotal: Int = 0,
    var isMerchantFrozen: Boolean = false,
    var isSkillDeleted: Boolean = false
)
