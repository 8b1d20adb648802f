package com.dramerex.android.entity.dto

/**
 * Both paths are required, read-only and non-null once constructed.
 */
data class ImgCheckDTO(
    /*** 资源路径*/
    val pathUrl: String,
    /*** 根路径*/
    val rootUrl: String
)
