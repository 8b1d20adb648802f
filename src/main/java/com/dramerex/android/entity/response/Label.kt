/*
 * Immutable data class pairing a name with a description string.
 */
package com.dramerex.android.entity.response

data class Label(
        val name: String,
        val desc: String
)
