package com.dramerex.android.entity.dto

/**
 * The match settings: the reply setting, every game (allProductIds) and the ones open to matching
 * (productIds).
 */
class EpalMatchSettingDTO {
    var settReq: SettReq = SettReq()
    var allProductIds: List<String> = ArrayList()
    var productIds: List<String> = ArrayList()

    inner class SettReq {
        var settType: String? = null
        var content: String? = null
    }
}
