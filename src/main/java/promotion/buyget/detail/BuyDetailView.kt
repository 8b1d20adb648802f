package promotion.buyget.detail

import app.base.BaseView

/**
 * Declares no members; the detail screen relies on BaseView alone.
 */
interface BuyDetailView : BaseView {

}
