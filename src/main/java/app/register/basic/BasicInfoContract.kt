package app.register.basic

import app.base.BaseView

/**
 * The basic info screen as its presenter and response handlers see it.
 */
interface BasicInfoContract : BaseView {
    fun submitBasicInfo()

    fun finish()
}
