/*
 * The texts and mobile image of one stream tools panel; each of them is optional.
 */
package com.dramerex.android.entity.response

class TwitchExtend {
    var title: String? = null
    var subTitle: String? = null
    var content: String? = null
    var installNote: String? = null
    var mobileImg: String? = null
}
