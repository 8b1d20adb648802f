/*
 * Bundles text content with a list of ImmediatelyTag values, both read-only properties.
 */
package com.dramerex.android.entity.dto

import com.dramerex.android.entity.response.ImmediatelyTag

data class ImmediatelyAddDTO(
    val content: String,
    val tags: List<ImmediatelyTag>
)
