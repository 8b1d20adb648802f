package com.dramerex.android.entity.response

/** A streamer shown on the creator page. */
class CreatorUser {
    var img: String? = null
    var title: String? = null
    var followers: String? = null
    var earn: String? = null
    var unit: String? = null
}
