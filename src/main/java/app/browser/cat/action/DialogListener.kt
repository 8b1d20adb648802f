/*
 * Defines the calls that dialog code can make to change its text, buttons, icon, layout, loading
 * state, size and cancel behaviour, to show a reward dialog, and to reset it.
 */
package app.browser.cat.action

interface DialogListener {
    fun setText(text: String, isMeow: Boolean)
    fun setButtonVisible(visible: Boolean, buttonId: Int)
    fun setButtonText(text: String)
    /**
     * Takes one enabled flag for each of two buttons.
     */
    fun setButtonsEnabled(enabled0: Boolean, enabled1: Boolean)
    fun setIconRes(iconRes: Int)
    fun setTitle(title: String)
    fun setLayoutRes(layoutRes: Int)
    fun setMessage(message: String)
    fun showLoading()
    fun hideLoading()
    fun showTitleRes(titleRes: Int)
    fun showMessageRes(messageRes: Int)
    fun setCancelable(cancelable: Boolean)
    fun setGravity(gravity: Int)
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean)
    fun setSize(width: Int, height: Int)
    fun dismissDialog()
    /**
     * The description and icon may be null.
     */
    fun showRewardDialog(title: String, amount: Long, description: String?, icon: String?)
    fun reset()
}
