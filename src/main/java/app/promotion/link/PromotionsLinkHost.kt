package app.promotion.link

import app.base.PaymentView

/**
 * Marker interface that adds no members to PaymentView.
 */
interface PromotionsLinkHost : PaymentView
