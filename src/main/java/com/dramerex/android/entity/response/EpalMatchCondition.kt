package com.dramerex.android.entity.response

/** A match request's conditions. */
class EpalMatchCondition {
    var priceUnit: String? = null
    var languages: List<MatchLanguages> = ArrayList()

    class MatchLanguages {
        var languageId: Int = 0
        var languageName: String? = null
    }
}
