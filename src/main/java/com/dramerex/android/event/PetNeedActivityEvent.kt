package com.dramerex.android.event

/** Asks the pet page to reload its activity data. */
class PetNeedActivityEvent
