package app.dress.skin

import app.base.BaseView

/**
 * Declares no members of its own, so it only narrows BaseView.
 */
interface SkinBase : BaseView {

}
