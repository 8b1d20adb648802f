package com.dramerex.android.event

/** Posted with the wallet balance (in hundredths) after it changed. */
class OnChargeSucceededEvent(val balance: Long)
