package com.dramerex.android.entity.dto

class QueryAdvertisementDTO {
    /**
     * customType and versionNum are fixed vals, sent unchanged by every instance.
     */
    val customType = "IOS"
    val versionNum = "4.9.0"
    var page = Page()

    /**
     * Defaults to pn 1 and ps 20; QueryHomePageAdvertisementDTO reuses this class.
     */
    data class Page(var pn: Int = 1, var ps: Int = 20)
}
