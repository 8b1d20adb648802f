package com.dramerex.android.event

/** Posted after a game filter is picked; position is its index in the list given to the picker. */
class OnLiveGameFilterChange(val position: Int)
