package com.dramerex.android.entity.dto

/** The other user of a chat, whose orders with the current user are listed. */
class ImOrderDTO(val userId: Int)
