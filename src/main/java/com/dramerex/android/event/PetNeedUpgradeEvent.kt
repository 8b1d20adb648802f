package com.dramerex.android.event

/** Posted when the pet's dress or EV changed, so the pet page reloads. */
class PetNeedUpgradeEvent
