package app.promotion.buyget.edit.callback

import app.base.BaseView

/**
 * Declares no members; the edit screen uses only what BaseView offers.
 */
interface EditView : BaseView {

}
