/*
 * Handles a failed team-info request. It casts the item to Throwable and builds the text with
 * CommonUtils.logError from its localized message. It shows that text on the presenter's view,
 * then runs the complete action if one was given.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoPresenter
import io.reactivex.functions.Consumer

class EditTeamInfoErrorConsumer<T : Any>(
    val completeAction: (() -> Unit)?,
    val presenter: EditTeamInfoPresenter
) :
    Consumer<Any> {

    override fun accept(it: Any) {
        val throwable = it as Throwable
        var errorString =
            CommonUtils.logError(
                "responseAsync error -> ${throwable.localizedMessage}",
                throwable
            )
        presenter.view.showMessage(errorString)
        completeAction?.invoke()
    }
}
