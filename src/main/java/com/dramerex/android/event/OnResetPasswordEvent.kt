package com.dramerex.android.event

/**
 * Posted once a password reset has been saved.
 */
class OnResetPasswordEvent
