package app.feature.friendlist

import app.base.PaymentView

/**
 * Declares no members; consumers cast the presenter's view to FriendListFragment.
 */
interface FriendListView : PaymentView {
}
