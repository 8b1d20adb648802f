/*
 * Both fields have defaults, so ShareEventDTO() builds an instance with no arguments.
 */
package com.dramerex.android.entity.dto

data class ShareEventDTO(
    var id: Int =0,
    var type: String =""
)
