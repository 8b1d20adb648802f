package app.follow.callback

import app.base.PaymentView

/**
 * Declares nothing of its own; implementers carry only the PaymentView contract.
 */
interface FollowRequestCallback : PaymentView {

}
