package com.dramerex.android.event

/** Posted when the user's VIP membership changed. */
class OnVipStatusChanged
