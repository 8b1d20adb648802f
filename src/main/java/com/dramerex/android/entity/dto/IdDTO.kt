package com.dramerex.android.entity.dto

/** A request naming one record by id. */
data class IdDTO(var id: Int)
