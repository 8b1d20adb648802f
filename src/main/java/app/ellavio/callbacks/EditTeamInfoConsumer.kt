/*
 * Handles each item from a team-info request as a Response. On success, it gives the data to the
 * success handler if one was passed. With no handler, it finishes the EditTeamInfoActivity behind
 * the presenter's view instead. Either way it then runs the complete action. Error code 10050001
 * runs the complete action, shows the message as a toast and routes to the login screen. Any other
 * error goes to the error-code handler, or is thrown as an ApiException when no handler was given.
 */
package app.ellavio.callbacks

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoActivity
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoPresenter
import io.reactivex.functions.Consumer

class EditTeamInfoConsumer<T : Any>(
    successHandler: ((T?) -> Unit)?,
    val completeAction: (() -> Unit)?,
    errorCodeHandler: ((String, String) -> Unit)?,
    val presenter: EditTeamInfoPresenter
) :
    Consumer<Any> {

    // The handlers passed in are kept as properties
    val successHandler: ((T?) -> Unit)? = successHandler
    val errorCodeHandler: ((String, String) -> Unit)? = errorCodeHandler

    override fun accept(it: Any) {
        // Only the Response type is checked at run time; T is unchecked, so a wrong data type
        // fails later, where the data is used.
        val result = it as Response<T>

        if (result.isOk) {
            if (successHandler == null) {
                val tempData = result.data ?: Any::class.java.newInstance()
                (presenter.view as EditTeamInfoActivity).finish()
                completeAction?.invoke()
            } else {
                // The handler gets the data as it is, possibly null, and the activity is not
                // finished on this path.
                successHandler.invoke(result.data)
                completeAction?.invoke()
            }
        } else {
            // Check user's authorization at first
            if (result.errorCode == "10050001") {
                completeAction?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(result.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                return
            }
            // With no error handler, the throw happens before completeAction, so the complete
            // action is skipped on this path.
            val errorHandler = errorCodeHandler ?: throw ApiException(result.errorMsg)
            errorHandler.invoke(result.errorCode ?: "", result.errorMsg ?: "")
            completeAction?.invoke()
        }
    }
}
