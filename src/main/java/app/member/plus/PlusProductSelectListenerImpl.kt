/*
 * Passes each received message string straight to the presenter's verifySubscription, with false
 * as the second argument.
 */
package app.member.plus

import app.member.plus.callback.MessageListener
import com.dramerex.android.feature.plus.PlusSubscribeActivity

class PlusProductSelectListenerImpl(private val activity: PlusSubscribeActivity) : MessageListener {

    override fun onMessage(it: String) {
        activity.presenter.verifySubscription(it, false)
    }
}
