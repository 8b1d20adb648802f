/*
 * Data class wrapping one mutable Skill, and equality compares that Skill.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.Skill

data class OnSelectSkillEvent(var skill: Skill) {
}
