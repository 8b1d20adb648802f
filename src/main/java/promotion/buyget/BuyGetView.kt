package promotion.buyget

import app.base.BaseView

/**
 * Declares no members of its own; every view call goes through BaseView.
 */
interface BuyGetView : BaseView {

}
