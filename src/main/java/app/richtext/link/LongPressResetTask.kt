/*
 * Clears the shared linkPressed flag, 500 ms after a long press.
 */
package app.richtext.link

object LongPressResetTask : Runnable {
    override fun run() {
        LinkTouchMovementMethod.linkPressed = false
    }
}
