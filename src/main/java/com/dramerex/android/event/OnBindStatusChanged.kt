package com.dramerex.android.event

/**
 * Posted when a phone or email was bound to or unbound from the account.
 */
class OnBindStatusChanged
