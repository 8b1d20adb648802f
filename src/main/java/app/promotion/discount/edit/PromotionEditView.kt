package app.promotion.discount.edit

import app.base.BaseView

/**
 * Contract for the edit screen; adds nothing beyond BaseView.
 */
interface PromotionEditView : BaseView
