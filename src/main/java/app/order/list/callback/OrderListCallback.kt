package app.order.list.callback

import app.base.BaseView

/**
 * Marker contract for the order list; adds nothing to BaseView.
 */
interface OrderListCallback : BaseView
