package com.dramerex.android.event

/**
 * Posted once a tip has been paid on the order orderNo.
 */
class OnTipsSucceededEvent(var orderNo: String = "")
