package com.dramerex.android.event

/** The live game filter moved to [position]. */
class OnLiveGameFilterChange(val position: Int)
