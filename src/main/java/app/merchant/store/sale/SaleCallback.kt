package app.merchant.store.sale

import app.base.PaymentView

/**
 * Marker view contract for the sale screen; it adds no members to PaymentView.
 */
interface SaleCallback : PaymentView
