/*
 * Consumes only IME_ACTION_NONE by returning true, so default handling is skipped for it; every
 * other action returns false and passes through.
 */
package app.feature.immediate.post

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class ImmediatelyPostEditorActionListener : TextView.OnEditorActionListener{
    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        var ret = false
        if(actionId == EditorInfo.IME_ACTION_NONE){
            ret = true
        }

        return ret
    }
}
