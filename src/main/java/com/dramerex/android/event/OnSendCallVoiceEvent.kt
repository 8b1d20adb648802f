package com.dramerex.android.event

/** Posted when the user starts a voice call from a chat. */
class OnSendCallVoiceEvent
