/*
 * Handles the user task list response. A good response goes either to the caller's onSuccess or,
 * by default, into the UserTaskFragment's adapter. A bad one either sends the user to the login
 * route, goes to onFailure, or throws ApiException. onFinally follows every outcome except the
 * throw.
 */
package app.taskcenter.task

import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserTask
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter
import io.reactivex.functions.Consumer

internal class UserTaskLoadConsumer<T : Any?>(onSuccessArg: ((T) -> Unit)? = null, onFinallyArg: (() -> Unit)? = null, onFailureArg: ((String, String) -> Unit)? = null, private val presenter: UserTaskPresenter) : Consumer<Response<List<UserTask>>> {
    private val onSuccess: ((T) -> Unit)? = onSuccessArg

    private val onFinally: (() -> Unit)? = onFinallyArg

    private val onFailure: ((String, String) -> Unit)? = onFailureArg

    override fun accept(it: Response<List<UserTask>>) {
        if (it.isOk) {
            if (this.onSuccess == null) {
                // A null list becomes an empty one, so setList always receives a non-null list.
                val data = it.data ?: emptyList()
                // The cast needs the presenter's view to be a UserTaskFragment.
                val adapter = (presenter.view as UserTaskFragment).adapter
                adapter.setList(data)
                this.onFinally?.invoke()
            } else {
                this.onSuccess.invoke(it.data as T)
                this.onFinally?.invoke()
            }
        } else {
            // Code 10050001 bypasses onFailure: onFinally runs before the toast and the navigation
            // to the login route.
            if (it.errorCode == "10050001") {
                this.onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                if (this.onFailure == null)
                    // Without onFailure the ApiException propagates out of accept and onFinally is
                    // skipped.
                    throw ApiException(it.errorMsg)
                this.onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                this.onFinally?.invoke()
            }
        }
    }
}
