package app.profile.handlers

import app.base.PaymentView

/**
 * Contract for the profile screen: PaymentView plus the frozen-account back button and the prize
 * dialog.
 */
interface UserProfileView : PaymentView {
    fun setupBackButton()

    fun showPrizeDialog(receive: Boolean)
}
