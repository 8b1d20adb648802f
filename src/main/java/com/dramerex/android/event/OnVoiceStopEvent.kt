package com.dramerex.android.event

/** Posted to stop, or after stopping, voice playback. */
class OnVoiceStopEvent
