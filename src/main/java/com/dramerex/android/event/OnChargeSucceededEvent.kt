package com.dramerex.android.event

/** Posted after a charge, with the new wallet balance. */
class OnChargeSucceededEvent(val balance: Long)
