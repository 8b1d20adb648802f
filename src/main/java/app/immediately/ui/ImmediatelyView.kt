package app.immediately.ui

import app.base.BaseView
import com.dramerex.android.entity.response.ImmediatelyCard

/**
 * The immediately screen: the user's own card and the empty view of the card list.
 */
interface ImmediatelyView: BaseView {
    fun showCard(card: ImmediatelyCard?, isFromNow: Boolean)

    fun updateEmptyView()
}
