package com.dramerex.android.entity.dto

/** The game cards of the listed users for one game. */
data class QueryRoomGameCardDTO(var gameId: Int, var list: List<Int>)
