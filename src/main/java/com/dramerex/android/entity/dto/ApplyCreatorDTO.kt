/*
 * Carries one mutable token string, which data class equality compares.
 */
package com.dramerex.android.entity.dto

data class ApplyCreatorDTO(
        var token: String
)
