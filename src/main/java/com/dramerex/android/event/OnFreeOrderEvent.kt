package com.dramerex.android.event

/** The free first order of skill [skillId] was used. */
class OnFreeOrderEvent(val skillId: Int)
