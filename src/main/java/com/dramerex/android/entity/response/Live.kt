/*
 * Holds one creator live stream for a list; being Serializable, it can travel whole in an Intent
 * or Bundle.
 */
package com.dramerex.android.entity.response

import java.io.Serializable

/** A live stream of a creator. */
class Live : Serializable {
    var userId: Int = 0
    var productId: Int = 0
    var productTypeId: Int = 0
    var nickname: String? = null
    var headImg: String? = null
    var title: String? = null
    var thumbnailUrl: String? = null
    var social: String? = null
    var viewerCount: Int = 0
}
