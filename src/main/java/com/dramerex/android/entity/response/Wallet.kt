package com.dramerex.android.entity.response

/** The user's wallet, in cents. */
class Wallet {
    var balance: Long = 0
    var income: Long = 0
}
