package app.avatar

import app.base.PaymentView

/**
 * Declares nothing itself; the avatar screen's contract is PaymentView's members.
 */
interface AvatarView:PaymentView {
}
