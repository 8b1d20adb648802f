package com.dramerex.android.event

/** Asks the screens on the way to the e-pal page to close. */
class OnGoEpalEvent
