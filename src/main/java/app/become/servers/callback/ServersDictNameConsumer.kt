/*
 * Handles a response holding GameDict entries for SelectActivity. With no onSuccess, each entry's
 * name is copied from its desc and entries whose code is in the activity's selectedCodes are
 * marked selected. The list then replaces serverAdapter's data, and onComplete runs. With
 * onSuccess, the raw data goes to that callback instead. One error code shows a toast and routes
 * to login, while other failures go to onError.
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

class ServersDictNameConsumer<T>(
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
                // Null data becomes an empty list. The cast checks only that data is a
                // MutableList, so an element of another type fails only when the loop reads it.
                val result = ((it.data ?: ArrayList<GameDict>()) as MutableList<GameDict>)
                (presenter.view as SelectActivity).apply {
                    result.forEach { gameDict ->
                        gameDict.name = gameDict.desc
                        // Marking only ever sets selected to true and never clears a flag that
                        // came with the data. Example: selectedCodes [a, c] against codes a, b, c
                        // marks a and c, and b keeps its incoming flag.
                        if (selectedCodes.isNotEmpty()) {
                            selectedCodes.forEach { s ->
                                if (gameDict.code == s) gameDict.selected = true
                            }
                        }
                    }
                }
                (presenter.view as SelectActivity).serverAdapter.setNewData(result)
                onComplete?.invoke()

            } else {
                // The cast to T is unchecked, so a type mismatch surfaces only inside the
                // callback.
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
