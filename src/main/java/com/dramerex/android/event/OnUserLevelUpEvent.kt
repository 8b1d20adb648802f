package com.dramerex.android.event

/** Posted when the server announces a user level-up. */
class OnUserLevelUpEvent
