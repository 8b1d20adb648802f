/*
 * Holds a location with one nullable country field, which defaults to null.
 */
package com.dramerex.android.entity.response

data class Location(
    val country: String? = null,
)
