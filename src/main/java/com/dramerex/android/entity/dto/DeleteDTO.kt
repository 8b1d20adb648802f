/*
 * Pairs a check code with a media type name, both read-only and required.
 */
package com.dramerex.android.entity.dto

data class DeleteDTO(
    val checkCode: String,
    val messageMediaTypeEnum: String
)
