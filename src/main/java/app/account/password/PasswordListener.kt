package app.account.password

import app.base.BaseView

/**
 * Declares nothing beyond what BaseView already provides.
 */
interface PasswordListener : BaseView {

}
