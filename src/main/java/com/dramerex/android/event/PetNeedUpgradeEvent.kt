package com.dramerex.android.event

/** Asks the pet page to reload after the pet changed. */
class PetNeedUpgradeEvent
