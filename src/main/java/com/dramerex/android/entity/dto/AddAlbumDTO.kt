/*
 * Wraps a list of AlbumDTO images as one immutable value.
 */
package com.dramerex.android.entity.dto

data class AddAlbumDTO(val imgs: List<AlbumDTO>)
