package com.dramerex.android.event

/** Posted when the user won a new emoji. */
class OnGetNewEmojiEvent
