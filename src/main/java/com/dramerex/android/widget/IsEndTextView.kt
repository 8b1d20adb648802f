package com.dramerex.android.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that tells whether its laid-out text reached its end, i.e. was cut with an ellipsis,
 * so a caller can show a mark after it instead.
 */
class IsEndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** True once laid out with the last line ellipsized; false before layout. */
    fun isEnd(): Boolean {
        val layout = layout ?: return false
        if (layout.lineCount == 0) return false
        return layout.getEllipsisCount(layout.lineCount - 1) > 0
    }
}
