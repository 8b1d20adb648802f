package com.dramerex.android.event

/** Whether the orders entry should show its unread mark. */
class OnOrderStatusEvent(val isShow: Boolean)
