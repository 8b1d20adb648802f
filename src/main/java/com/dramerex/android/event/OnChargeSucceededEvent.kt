package com.dramerex.android.event

/**
 * Posted after a top-up; balance is the wallet balance it left.
 */
class OnChargeSucceededEvent(var balance: Long = 0)
