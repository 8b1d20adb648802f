package app.dramerex.ui

import app.base.BaseView

/**
 * Adds to BaseView the error state that the e-pal presenter's consumers switch on and off.
 */
interface EpalView: BaseView {
    fun showError()

    fun hideError()
}
