package app.setting.privacy.callback

import app.base.PaymentView

/**
 * Adds no members of its own; privacy screens rely entirely on PaymentView.
 */
interface PrivacyView : PaymentView
