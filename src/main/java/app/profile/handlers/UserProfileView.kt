package app.profile.handlers

import app.base.PaymentView

/**
 * Contract for the profile screen. It adds nothing to PaymentView.
 */
interface UserProfileView : PaymentView
