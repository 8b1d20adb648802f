package com.dramerex.android.event

/** The code returned by the Twitch sign-in page. */
class OnTwitchTokenCode(val code: String)
