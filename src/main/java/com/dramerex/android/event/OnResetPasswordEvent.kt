package com.dramerex.android.event

/** Posted after the password was reset. */
class OnResetPasswordEvent
