/*
 * Base clickable span with a pressed flag that drawing reads. Each click schedules ClickResetTask,
 * which clears the shared linkPressed flag 500 ms later.
 */
package app.richtext.link

import android.os.Handler
import android.text.style.ClickableSpan
import android.view.View

abstract class LinkSpan : ClickableSpan() {
    var pressed = false

    object ClickResetTask : Runnable {
        override fun run() {
            LinkTouchMovementMethod.linkPressed = false
        }
    }

    override fun onClick(tv: View) {
        val clickResetHandler = Handler()
        clickResetHandler.postDelayed(ClickResetTask, 500)
    }
}
