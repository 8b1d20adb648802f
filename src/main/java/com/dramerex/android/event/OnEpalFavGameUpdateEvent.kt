package com.dramerex.android.event

/** Posted after the favourite games were saved. */
class OnEpalFavGameUpdateEvent
