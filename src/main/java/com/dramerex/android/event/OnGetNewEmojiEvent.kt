package com.dramerex.android.event

/** Posted when a lottery draw gives the user a new emoticon. */
class OnGetNewEmojiEvent
