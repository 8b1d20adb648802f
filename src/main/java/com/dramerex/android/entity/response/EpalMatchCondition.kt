/*
 * Holds the filters of an e-pal match request: a game, a price range with its unit, kind, age and
 * sex switches, free text and a list of languages, each language carrying its id and name.
 */
package com.dramerex.android.entity.response

/** A match request's conditions. */
class EpalMatchCondition {
    var productTypeId: Int = 0
    var productTypeName: String? = null
    /** Prices in hundredths of the unit. */
    var priceBegin: Float = 0f
    /**
     * On the same scale as priceBegin; together they bound the price range.
     */
    var priceEnd: Float = 0f
    var priceUnit: String? = null
    var estar: Boolean = false
    var coach: Boolean = false
    var streamer: Boolean = false
    var condAge1: Boolean = false
    var condAge2: Boolean = false
    var condAge3: Boolean = false
    var male: Boolean = false
    var female: Boolean = false
    var content: String? = null
    /**
     * Starts empty and mutable, so languages can be added in place.
     */
    var languages: MutableList<MatchLanguages> = ArrayList()

    class MatchLanguages {
        var languageId: Int = 0
        var languageName: String? = null
    }
}
