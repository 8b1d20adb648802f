package app.login.bind

import app.base.BaseView

/**
 * Declares no members; everything it requires comes from BaseView.
 */
interface BindListener : BaseView {
}
