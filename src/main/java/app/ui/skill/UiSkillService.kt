/*
 * Wraps a SkillService with mutable selected and enabled UI flags. Equality and hash use only the
 * wrapped SkillService, so the flags never affect set or map lookups.
 */
package app.ui.skill

import com.dramerex.android.entity.response.SkillService

class UiSkillService constructor(val skillService: SkillService) {

	var selected : Boolean = false
	var enabled : Boolean = true

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is UiSkillService) return false

		if (skillService != other.skillService) return false

		return true
	}

	override fun hashCode(): Int {
		return skillService.hashCode()
	}

	override fun toString(): String {
		return "UISkillService(skillService=$skillService)"
	}
}
