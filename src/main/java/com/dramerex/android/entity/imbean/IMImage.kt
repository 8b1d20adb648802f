/*
 * Carries read-only image details such as dimensions, MD5 hash, size, URL and path.
 */
package com.dramerex.android.entity.imbean

data class IMImage(
    val ext: String,
    val force_upload: Boolean,
    val h: Int,
    val md5: String,
    val name: String,
    val sen: String,
    val size: Int,
    val url: String,
    val path: String,
    val w: Int
)
