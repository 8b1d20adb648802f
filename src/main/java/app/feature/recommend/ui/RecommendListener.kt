package app.feature.recommend.ui

import app.base.PaymentView

/**
 * Declares no members of its own; all come from PaymentView.
 */
interface RecommendListener : PaymentView
