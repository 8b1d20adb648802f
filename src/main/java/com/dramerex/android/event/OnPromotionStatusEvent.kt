package com.dramerex.android.event

/** Whether the promotions entry should show its red dot. */
class OnPromotionStatusEvent(val redDot: Boolean)
