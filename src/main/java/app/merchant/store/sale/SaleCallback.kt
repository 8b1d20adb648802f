package app.merchant.store.sale

import app.base.BaseView

/**
 * Marker view contract for the sale screen; it adds no members to BaseView.
 */
interface SaleCallback : BaseView
