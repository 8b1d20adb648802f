package app.profile.handlers

import app.base.BaseView

/**
 * Contract for the profile screen: BaseView plus the frozen-account back button and the prize
 * dialog.
 */
interface UserProfileView : BaseView {
    fun setupBackButton()

    fun showPrizeDialog(receive: Boolean)
}
