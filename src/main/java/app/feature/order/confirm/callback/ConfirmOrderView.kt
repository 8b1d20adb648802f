package app.feature.order.confirm.callback

import app.base.BaseView

/**
 * Adds no members to BaseView. It gives the confirm-order view its own type.
 */
interface ConfirmOrderView : BaseView
