package app.register.basic

import app.base.PaymentView

/**
 * The basic info screen as its presenter and response handlers see it.
 */
interface BasicInfoContract : PaymentView {
    fun submitBasicInfo()

    fun finish()
}
