package app.helper

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dramerex.android.EpalApplication

/** Shows and hides the soft keyboard. */
object KeyboardHelper {

    private fun inputMethodManager(context: Context) =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Focuses [view] and shows the keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view (or its decor view). */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the keyboard for whichever view has focus. */
    @JvmStatic
    fun showSoftInput() {
        inputMethodManager(EpalApplication.instance).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /** Flips the keyboard between shown and hidden. */
    @JvmStatic
    fun toggleKeyboard() {
        inputMethodManager(EpalApplication.instance).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /** True when the visible window frame leaves more than a quarter of the screen to the keyboard. */
    @JvmStatic
    fun isKeyboardShown(activity: Activity): Boolean {
        val root = activity.window.decorView.rootView
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        return root.height - frame.bottom > root.height / 4
    }
}
