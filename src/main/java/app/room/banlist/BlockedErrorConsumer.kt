/*
 * Handles a Throwable from the blocked-list RxJava stream. It gets a message from
 * CommonUtils.logErrorAndGetMessage, shows it on the presenter's view, then runs the optional
 * completion callback.
 */
package app.room.banlist

import app.util.CommonUtils
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter
import io.reactivex.functions.Consumer

class BlockedErrorConsumer(private val completeCallback:(() -> Unit)?=null,
                           private val presenter: BlockedPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(errorMsg)
        completeCallback?.invoke()
    }
}
