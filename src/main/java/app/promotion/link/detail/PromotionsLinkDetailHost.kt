package app.promotion.link.detail

import app.base.PaymentView

/**
 * Marker interface that adds no members to PaymentView.
 */
interface PromotionsLinkDetailHost : PaymentView
