/*
 * Handles a failed community-activities request: logs the throwable through CommonUtils.logError,
 * shows the message that call returns on the presenter's view, then runs the optional
 * errorCallback.
 */
package app.community.activities

import app.util.CommonUtils
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter
import io.reactivex.functions.Consumer

class CommunityActivitiesErrorConsumer(
    val errorCallback: (() -> Unit)?, val presenter: CommunityActivitiesPresenter
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        val msg = CommonUtils.logError("responseAsync error -> ${it.localizedMessage}", it)
        presenter.view.showMessage(msg);
        errorCallback?.invoke()
    }
}
