package app.base

import androidx.annotation.StringRes

/**
 * The view side of every screen contract: the base activities and fragments implement it and the
 * presenters call it to show loading, hide it and report messages.
 */
interface BaseView {
    fun showLoading()

    fun dismiss2()

    fun showMessage(message: String)

    fun showToast(@StringRes resId: Int)

    // Other names the callers use for the two members above.
    fun dismiss() = dismiss2()
    fun dismissLoading() = dismiss2()
    fun hideLoading() = dismiss2()
    fun showError(message: String) = showMessage(message)
    fun showErrorMsg(message: String) = showMessage(message)
}
