package com.dramerex.android.event

/** Posted when the current user's shown info (e.g. the worn frame) changed. */
class OnUserInfoChanged
