package com.dramerex.android.event

/** Posted after a tip was paid for order [orderNo]. */
class OnTipsSucceededEvent(val orderNo: String)
