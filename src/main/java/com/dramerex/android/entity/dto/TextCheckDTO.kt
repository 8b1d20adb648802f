/*
 * Wraps one required content string; it has no default value.
 */
package com.dramerex.android.entity.dto

data class TextCheckDTO (
    val content: String,
)
