/*
 * Response model wrapping a single mood status string, with no fixed set of values.
 */
package com.dramerex.android.entity.response

data class CatStatus (
    val moodStatus: String
)
