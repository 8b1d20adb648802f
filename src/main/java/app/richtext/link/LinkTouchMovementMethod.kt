/*
 * Turns touches on a TextView into taps and long presses on LinkSpan spans. On ACTION_DOWN it
 * finds the span under the finger, marks it pressed, selects its range and posts a check for 500
 * ms later, which runs the long press if the press is still active. Moving off the span cancels
 * the press, ACTION_UP calls onClick, and any other action resets it. linkPressed in the companion
 * is shared with ClickResetTask and LongPressResetTask, which clear it later.
 */
package app.richtext.link

import android.os.Handler
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.widget.TextView

internal class LinkTouchMovementMethod : LinkMovementMethod() {
    private var pressedSpan: LinkSpan? = null
    /**
     * Moves the touch point from view to layout coordinates by subtracting total padding and
     * adding scroll, then maps it to a line and a character offset, e.g. x 120 with 16 left
     * padding and no scroll gives 104.
     */
    private fun findClickableSpan(textView: TextView, spannable: Spannable, event: MotionEvent): LinkSpan? {
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= textView.totalPaddingLeft
        y -= textView.totalPaddingTop
        x += textView.scrollX
        y += textView.scrollY
        val layout = textView.layout
        val line = layout.getLineForVertical(y)
        val off: Int
        off = try {
            layout.getOffsetForHorizontal(line, x.toFloat())
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
        // An offset equal to the line end, or one less, returns null, so those positions never hit
        // a span.
        if (off == layout.getLineEnd(line) || off == layout.getLineEnd(line) - 1) return null
        val spans = spannable.getSpans(off, off, LinkSpan::class.java)
        if (spans.isNotEmpty()) {
            // When spans overlap, only the first one returned is used.
            return spans[0]
        }
        return null
    }

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findClickableSpan(textView, spannable, event)
            if (pressedSpan != null) {
                pressedSpan!!.pressed = true
                linkPressed = true
                val handler = Handler()
                // After 500 ms this runs the long press, but only if linkPressed is still set and
                // no later event has cleared pressedSpan.
                handler.postDelayed({
                    if (linkPressed && pressedSpan != null) {
                        if (textView.isHapticFeedbackEnabled) {
                            textView.isHapticFeedbackEnabled = true
                        }
                        textView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        // The cast reaches the config, and the callback runs only when both text
                        // and longClickListener are set.
                        val info: LinkConfig = (pressedSpan as StyledLinkSpan).config
                        if (null != info.text && null != info.longClickListener) {
                            info.longClickListener!!.onLongClick(info.text)
                        }
                        val longPressResetHandler = Handler()
                        // linkPressed is cleared 500 ms after the long press, not at once.
                        longPressResetHandler.postDelayed(LongPressResetTask, 500)
                        pressedSpan!!.pressed = false
                        pressedSpan = null
                        Selection.removeSelection(spannable)
                    }
                }, 500)
                Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan))
            }
        } else {
            if (event.action == MotionEvent.ACTION_MOVE) {
                val touchedSpan = findClickableSpan(textView, spannable, event)
                // Leaving the pressed span cancels the press, including moving to a spot where no
                // span is found, and the pending long-press check then does nothing.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan!!.pressed = false
                    pressedSpan = null
                    linkPressed = false
                    Selection.removeSelection(spannable)
                }
            } else {
                if (event.action == MotionEvent.ACTION_UP) {
                    if (pressedSpan != null) {
                        // A release counts as a click. linkPressed stays set here until the
                        // ClickResetTask scheduled by LinkSpan.onClick clears it.
                        pressedSpan!!.onClick(textView)
                        pressedSpan!!.pressed = false
                        pressedSpan = null
                        Selection.removeSelection(spannable)
                    }
                } else {
                    // Other actions, such as ACTION_CANCEL, clear the press. The superclass only
                    // sees the event when a span was pressed.
                    if (pressedSpan != null) {
                        pressedSpan!!.pressed = false
                        linkPressed = false
                        super.onTouchEvent(textView, spannable, event)
                    }
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }
        }
        // Every event is reported as handled.
        return true
    }

    companion object {
        /**
         * Shared by all instances. It is set on a press and cleared by moving off the span, by
         * other actions and by the reset tasks.
         */
        var linkPressed = false
        var instance: LinkTouchMovementMethod? = null
    }
}
