/*
 * Wraps a single string value in a response object.
 */
package com.dramerex.android.entity.response

data class IADTO(
    val  ia :String
)
