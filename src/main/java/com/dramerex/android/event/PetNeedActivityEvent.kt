package com.dramerex.android.event

/** Posted after a successful lottery draw, so the pet page reloads its activity. */
class PetNeedActivityEvent
