/*
 * Holds a subscription's platform and purchase token; both default to null.
 */
package com.dramerex.android.entity.response

data class UserSubInfo(
        var platform: String? = null,
        var purchaseToken: String? = null
)
