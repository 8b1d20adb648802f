/*
 * Holds one listener interface for dialog show, dismiss and cancel.
 */
package app.helper

/** Dialog life-cycle callbacks. */
object DialogManager {
    interface DialogListener {
        fun onShow()
        fun onDismiss()
        fun onCancel()
    }
}
