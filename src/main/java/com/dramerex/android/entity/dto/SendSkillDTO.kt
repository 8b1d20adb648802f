package com.dramerex.android.entity.dto

/** Sends one skill card to a user. */
data class SendSkillDTO(var user: Int, var skill: Int)
