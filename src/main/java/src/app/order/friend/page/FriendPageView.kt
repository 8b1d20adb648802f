package app.order.friend.page

import app.base.PaymentView

/**
 * Adds no members of its own; everything comes from PaymentView.
 */
interface FriendPageView : PaymentView
