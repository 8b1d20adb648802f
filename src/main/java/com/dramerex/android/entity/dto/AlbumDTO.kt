/*
 * Holds one album image's fields, all nullable and defaulting to null; height and width are
 * strings.
 */
package com.dramerex.android.entity.dto

data class AlbumDTO(
        val albumId: Int? = null,
        val likedStatus: String? = null,
        val likedUserId: Int? = null,
        var  height: String? = null,
        var url: String? = null,
        var  width: String? = null

)
