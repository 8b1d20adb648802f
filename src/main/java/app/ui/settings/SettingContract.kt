package app.ui.settings

import app.base.PaymentView

/**
 * Adds no members; the settings view needs only the PaymentView contract.
 */
interface SettingContract : PaymentView
