/*
 * Opens message detail for the id held in a shared IntRef, read when invoked; an id of 0 opens
 * nothing.
 */
package app.notice.detail

import com.dramerex.android.feature.message.detail.MessageDetailActivity
import kotlin.jvm.internal.Ref

class OpenMessageDetailAction(
        private val messageIdRef: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        if (messageIdRef.element != 0) {
            MessageDetailActivity.start(messageIdRef.element)
        }
    }
}
