/*
 * Wraps one read-only type string in a data class with value equality.
 */
package com.dramerex.android.entity.dto

data class TypeDTO(
    val type: String
)
