package com.dramerex.android.entity.vo

import com.dramerex.android.entity.response.Order
import com.dramerex.android.entity.response.Wallet

/** An order to confirm with the wallet that pays for it. */
data class OrderAndWallet(var order: Order? = null, var wallet: Wallet? = null)
