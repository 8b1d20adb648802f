package com.dramerex.android.event

/** Posted when an account binding (phone, email, password) changes. */
class OnBindStatusChanged
