package com.dramerex.android.entity.dto

/** A request naming one user. */
data class SimpleUserDTO(var userId: Int)
