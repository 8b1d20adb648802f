/*
 * Wraps a single mutable SkillService reference.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.SkillService

class OnSelectSkillServiceEvent(var skillService: SkillService) {
}
