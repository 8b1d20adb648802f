package com.dramerex.android.event

/** Posted after the current user's profile changed. */
class OnUserInfoChanged
