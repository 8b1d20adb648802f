package com.dramerex.android.event

/**
 * Posted after the user's membership status changed.
 */
class OnVipStatusChanged
