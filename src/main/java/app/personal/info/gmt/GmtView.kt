package app.personal.info.gmt

import app.base.BaseView

/**
 * GMT screen view; it adds nothing to BaseView.
 */
interface GmtView : BaseView {
}
