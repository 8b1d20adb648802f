/*
 * Pairs a resource path with its root directory as two immutable strings.
 */
package com.dramerex.android.entity.dto

data class ImgCheckDTO(
    /*** 资源路径*/
    val path: String,
    /*** 根路径*/
    val directory: String
)
