package com.dramerex.android.entity.dto

/** Accepts one match request (id) of a match card. */
data class EpalMatchHandleDTO(var id: Int, var cardId: Int)
