/*
 * Carries a single required customerAccid string that can be reassigned after construction.
 */
package com.dramerex.android.entity.response

data class ManualDispatchRecommend(
    var customerAccid: String
)
