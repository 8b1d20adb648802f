package com.dramerex.android.event

/** Posted after a creator was removed. */
class OnRemoveCreatorEvent
