package app.order.callback

import app.base.BaseView

/**
 * Declares nothing of its own; all members come from BaseView.
 */
interface OrderDialogCallback : BaseView {

}
