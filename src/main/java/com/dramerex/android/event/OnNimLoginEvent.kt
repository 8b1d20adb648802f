package com.dramerex.android.event

/** Posted when the IM login state changes. */
class OnNimLoginEvent
