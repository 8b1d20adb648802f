package com.dramerex.android.event

/** Posted when a voice clip finished playing. */
class OnVoiceCompletion
