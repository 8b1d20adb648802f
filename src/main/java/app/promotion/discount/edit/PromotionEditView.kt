package app.promotion.discount.edit

import app.base.PaymentView

/**
 * Contract for the edit screen; adds nothing beyond PaymentView.
 */
interface PromotionEditView : PaymentView
