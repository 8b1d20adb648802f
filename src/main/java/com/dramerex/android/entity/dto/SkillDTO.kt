/*
 * Payload for adding or editing a skill.
 */
package com.dramerex.android.entity.dto

import com.dramerex.android.entity.response.GameDict

/**
 * A skill as added or edited in the game setting screens. Servers, roles and styles are sent as
 * comma-joined dictionary codes.
 */
class SkillDTO {
    var productId: Int = 0
    var productType: Int = 0
    /**
     * -1 is the default when no audit status has been set.
     */
    var auditStatus: Int = -1
    var price: Long = 0
    var priceUnit: String? = null
    var cover: String? = null
    var name: String? = null
    var skillType: String? = null
    var skillShare: String? = null
    var skill: String? = null
    var introductionSpeech: String? = null
    var introductionText: String? = null
    var introduction: String? = null
    var receiptTime: String? = null
    var levelCode: String? = null
    var levelName: String? = null
    var regionName: String? = null
    var regionNames: List<String>? = null
    var regionCode: String? = null
    /**
     * platform and serviceList start as empty lists, never null, so callers can add to them
     * directly.
     */
    var platform: ArrayList<String> = ArrayList()
    var role: String? = null
    var style: String? = null
    var serviceList: ArrayList<SkillServiceDTO> = ArrayList()

    /**
     * Codes are joined in list order. Codes 3 and 7 give "3,7", and an empty list gives an empty
     * string rather than null.
     */
    fun setRegionCodes(regions: List<GameDict>) {
        regionCode = regions.joinToString(",") { it.code.toString() }
    }

    /**
     * Same joining as regions. Each call replaces the earlier value.
     */
    fun setRoleCodes(roles: List<GameDict>) {
        role = roles.joinToString(",") { it.code.toString() }
    }

    fun setStyleCodes(styles: List<GameDict>) {
        style = styles.joinToString(",") { it.code.toString() }
    }
}
