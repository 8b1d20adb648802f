package com.dramerex.android.event

/** Asks the chat list to refresh its order messages; [type] tells why. */
class OrderMessageRefresh(val type: String?)
