package com.dramerex.android.entity.dto

/** One service of a skill as sent; a new service has no id yet. */
data class SkillServiceDTO(
    var id: Int? = null,
    var serviceName: String? = null,
    var price: Long = 0,
    var priceUnit: String? = null
)
