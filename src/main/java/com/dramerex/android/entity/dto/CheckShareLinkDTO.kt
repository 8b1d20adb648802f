/*
 * Wraps a single mutable share link string as a data class.
 */
package com.dramerex.android.entity.dto

data class CheckShareLinkDTO (
    var shareLink: String
)
