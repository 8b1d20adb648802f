/*
 * View contract for the friend-list screen that adds nothing to BaseView.
 */
package app.feature.friendlist

import app.base.BaseView

interface FriendListView : BaseView {
}
