package com.dramerex.android.event

/**
 * Posted once a free order has been placed for the skill skillId.
 */
class OnFreeOrderEvent(var skillId: Int = 0)
