/*
 * Handles the games request's Response for BecomeLegendsActivity. An OK response fills each
 * CoachGame's cover from its JSON image field, writes the game count into tvGameCount and passes
 * the games to gameAdapter. One error code runs onFinally, toasts the message and starts
 * navigation to the login route. Any other error goes to onError or throws ApiException.
 */
package app.legends.become

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CoachGame
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.legends.BecomeLegendsActivity
import com.dramerex.android.feature.legends.BecomeLegendsGameAdapter
import com.dramerex.android.feature.legends.BecomeLegendsPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class GamesResponseConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    private val onFinally: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    private val presenter: BecomeLegendsPresenter
) : Consumer<Response<T>> {
    // The passed success and error callbacks are not kept; both stay null
    private val onSuccess: ((T?) -> Unit)? = null
    private val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            // With onSuccess null, an OK response takes the default branch. That branch needs
            // presenter.view to be a BecomeLegendsActivity, or the cast fails.
            if (onSuccess != null) {
                onSuccess(it.data)
                onFinally?.let { fn -> fn() }
            } else {
                (it.data ?: emptyList<CoachGame>()).let { data ->
                    (data as List<CoachGame>).let { list ->
                        val gson = Gson()
                        // Null data becomes an empty list, so the count shows 0 and nothing is
                        // added. Each item's cover is the img6 of the ExtendImg parsed from its
                        // productTypeExtendImg string.
                        list.forEach { item ->
                            item.cover = gson.fromJson(
                                item.productTypeExtendImg,
                                ExtendImg::class.java
                            ).img6
                        }
                        (presenter.view as BecomeLegendsActivity).apply {
                            // The count is the size of this response's list. For example, three
                            // games format the string with 3.
                            binding.tvGameCount.text = getString(
                                R.string.become_legends_hint_1_content4,
                                list.size
                            )
                            gameAdapter.addData(list)
                        }
                    }
                }
                onFinally?.let { fn -> fn() }
            }
        } else if (it.errorCode == "10050001") {
            // For this error code onFinally runs first. The error message is then toasted through
            // the application instance, and navigation to /router/login is started.
            onFinally?.let { fn -> fn() }
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(
                EpalApplication.instance,
                "/router/login",
                "path",
                "/router/login"
            )
        } else {
            if (onError == null) {
                // Because the onError field is null, this branch throws ApiException with
                // errorMsg, and onFinally is not reached for these errors.
                throw ApiException(it.errorMsg)
            }
            onError(it.errorCode.orEmpty(), it.errorMsg.orEmpty())
            onFinally?.let { fn -> fn() }
        }
    }
}
