/*
 * Holds a report's contact, title, description, type and screenshot strings as one mutable data
 * value.
 */
package com.dramerex.android.entity.dto

data class ReportDTO(

    var contact: String,
    var description: String,
    var title: String,
    var screenshots: List<String>,
    var type: String
)
