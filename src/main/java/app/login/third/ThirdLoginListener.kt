package app.login.third

import app.base.BaseView

/**
 * Declares no members; everything it requires comes from BaseView.
 */
interface ThirdLoginListener : BaseView {
}
