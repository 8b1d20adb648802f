/*
 * Handles a response holding GameDict entries for SelectActivity's level list. With no onSuccess,
 * entries whose code appears in the activity's selectedCodes are marked selected, the list
 * replaces levelAdapter's data, and onComplete runs. With onSuccess, the raw data is passed to it
 * instead. One error code shows a toast and routes to login, while other failures go to onError.
 */
package app.become.servers.callback

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.feature.become.servers.ServersPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ServersListConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: ServersPresenter
) : Consumer<Response<*>> {

    // The success and error callbacks handed in are kept as given.
    private val onSuccess: ((T) -> Unit)? = onSuccess
    private val onError: ((String, String) -> Unit)? = onError

    override fun accept(it: Response<*>) {
        if (it.isOk) {
            if (onSuccess == null) {
                // Null data becomes an empty list, and the cast checks only that data is a
                // MutableList, not its elements. Names are left as they arrive.
                val result = ((it.data ?: mutableListOf<GameDict>()) as MutableList<GameDict>)
                (presenter.view as SelectActivity).apply {
                    // Each selected code is compared with every entry, so the work is codes times
                    // entries. Example: codes [x] and entries x, y mark only x. Flags that are
                    // already true are never cleared.
                    if (selectedCodes.isNotEmpty()) {
                        selectedCodes.forEach { s ->
                            result.forEach { gameDict ->
                                if (gameDict.code == s) gameDict.selected = true
                            }
                        }
                    }
                }
                (presenter.view as SelectActivity).levelAdapter.setNewData(result)
                onComplete?.invoke()

            } else {
                onSuccess.invoke(it.data as T)
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            onComplete?.invoke()
            EpalApplication.instance?.apply {
                showToastIfNotEmpty(this, it.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Without onError, every other error code throws ApiException and skips
            // onComplete.
            if (onError == null) {
                throw ApiException(it.errorMsg)
            }
            onError.invoke(
                it.errorCode ?: "",
                it.errorMsg ?: ""
            )
            onComplete?.invoke()
        }
    }
}
