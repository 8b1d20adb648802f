package com.dramerex.android.entity.dto

/**
 * A query for e-pals' skills: the game, the filters picked in the filter popup, the list's order
 * and its page. A copy made with the one-argument constructor carries every filter of the source.
 */
class QueryEpalDTO() {

    var productTypeId: Int? = null
    var userId: Int? = null
    var clientNo: String? = null
    /**
     * Pages start at 1. A null ps or filter field is left for the server's default.
     */
    var pn: Int = 1
    var ps: Int? = null
    var orderField: Int? = null
    var fastEntryType: String? = null
    var forYouFreeOrder: Boolean? = null
    var searchName: String? = null
    var realtimeOnlineStatus: Int? = null
    var creator: Boolean? = null
    var coach: Boolean? = null
    var merchantLevelList: List<String>? = null
    var sex: String? = null
    var ageType: String? = null
    var level: String? = null
    var region: String? = null
    var languageIds: List<Int>? = null
    var platform: String? = null
    var priceType: String? = null
    var discountType: String? = null

    /**
     * Starts a query for one game, with every filter unset.
     */
    constructor(productTypeId: Int) : this() {
        this.productTypeId = productTypeId
    }

    /**
     * A field-by-field copy. The two list fields are assigned by reference, so the copy and the
     * source share the same list objects, and a change to one list shows in both.
     */
    constructor(other: QueryEpalDTO) : this() {
        productTypeId = other.productTypeId
        userId = other.userId
        clientNo = other.clientNo
        // The page number is copied too, so a copy starts on the source's page unless pn is reset.
        pn = other.pn
        ps = other.ps
        orderField = other.orderField
        fastEntryType = other.fastEntryType
        forYouFreeOrder = other.forYouFreeOrder
        searchName = other.searchName
        realtimeOnlineStatus = other.realtimeOnlineStatus
        creator = other.creator
        coach = other.coach
        merchantLevelList = other.merchantLevelList
        sex = other.sex
        ageType = other.ageType
        level = other.level
        region = other.region
        languageIds = other.languageIds
        platform = other.platform
        priceType = other.priceType
        discountType = other.discountType
    }

    companion object {
        const val TYPE_NEW_EPAL = "NEW_EPAL"
        const val TYPE_FREE_EPAL = "FREE_EPAL"
        const val TYPE_FOLLOW_EPAL = "FOLLOW_EPAL"
        const val TYPE_ESTAR = "ESTAR"
        const val TYPE_LEGENDS = "LEGENDS"
    }
}
