package com.dramerex.android.event

/** Posted after the membership changed. */
class OnVipStatusChanged
