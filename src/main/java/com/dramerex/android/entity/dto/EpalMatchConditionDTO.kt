package com.dramerex.android.entity.dto

/** The game a match request is for. */
data class EpalMatchConditionDTO(var gameTypeId: Int)
