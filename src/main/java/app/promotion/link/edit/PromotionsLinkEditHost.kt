package app.promotion.link.edit

import app.base.PaymentView

/**
 * Marker interface that adds no members to PaymentView.
 */
interface PromotionsLinkEditHost : PaymentView
