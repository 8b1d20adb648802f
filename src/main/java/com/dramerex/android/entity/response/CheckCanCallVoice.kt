package com.dramerex.android.entity.response

/** Whether a voice call may start: the users follow each other, and one is already in a channel. */
data class CheckCanCallVoice(var follow: Boolean, var inChannel: Boolean?)
