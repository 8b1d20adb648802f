/*
 * Handles the CatLimit response for the level and task screen. A good response goes either to the
 * caller's onSuccess or, by default, to LevelAndTaskActivity.showTask. A bad one either sends the
 * user to the login route, goes to onFailure, or throws ApiException. onFinally follows each
 * handled outcome but not the throw.
 */
package app.taskcenter.tabs

import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatLimit
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter
import io.reactivex.functions.Consumer

internal class LevelTaskTabsConsumer<T : Any?>(onSuccessArg: ((T) -> Unit)? = null, onFinallyArg: (() -> Unit)? = null, onFailureArg: ((String, String) -> Unit)? = null, private val presenter: LimitTaskPresenter) : Consumer<Response<CatLimit>> {
    private val onSuccess: ((T) -> Unit)? = onSuccessArg

    private val onFinally = onFinallyArg

    private val onFailure: ((String, String) -> Unit)? = onFailureArg

    override fun accept(it: Response<CatLimit>) {
        if (it.isOk) {
            if (this.onSuccess == null) {
                // A null data becomes a CatLimit built by reflection through its no-argument
                // constructor, so showTask gets a non-null value; this throws if no accessible
                // constructor of that kind exists.
                val data = it.data ?: CatLimit::class.java.newInstance()
                // The cast needs the presenter's view to be a LevelAndTaskActivity.
                val activity = (presenter.view as LevelAndTaskActivity)
                // builds the tabs and pages, adding the limit task page when it is open
                activity.showTask(data)
                this.onFinally?.invoke()
            } else {
                this.onSuccess.invoke(it.data as T)
                this.onFinally?.invoke()
            }
        } else {
            // Code 10050001 skips onFailure: onFinally runs first, then a toast and the navigation
            // to the login route.
            if (it.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                if (this.onFailure == null)
                    // With no onFailure the ApiException leaves accept and onFinally is not run.
                    throw ApiException(it.errorMsg)
                this.onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}
