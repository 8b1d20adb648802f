/*
 * Consumes a Response<String> for the IM game presenter and routes it by outcome. An OK response
 * goes to onSuccess when given; otherwise the view, cast to IMGameFragment, is told a skill was
 * sent. Error code 10050001 toasts the error message and opens /router/login; other errors go to
 * onFailure. onFinished runs after each handled outcome.
 */
package app.message.detail.game

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.detail.game.IMGameFragment
import com.dramerex.android.feature.message.detail.game.IMGamePresenter
import io.reactivex.functions.Consumer

internal class GameExitHandler<T>(
    private val onSuccess: ((Any?) -> Unit)?,
    private val onFinished: (() -> Unit)?,
    private val onFailure: ((String, String) -> Unit)?,
    private val presenter: IMGamePresenter
) : Consumer<Any?> {
    override fun accept(any: Any?) {
        val response = any as Response<String>
        if (response.isOk()) {
            if (onSuccess == null) {
                val res = response.data
                    ?: String::class.java.newInstance()
                (presenter.view as IMGameFragment).onSkillSent()
                onFinished?.invoke()
            } else {
                onSuccess.invoke(response.data)
                onFinished?.invoke()
            }
        } else {
            if (response.errorCode == "10050001") {
                onFinished?.invoke()
                EpalApplication.instance?.apply {
                    showToastIfNotEmpty(this,response.errorMsg)

                }
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                (onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: ""))
                    ?: apply {
                        // Reached only when onFailure is null, since its Unit result is otherwise
                        // non-null; the ApiException then skips the onFinished call below.
                        throw ApiException(response.errorMsg)
                    }
                onFinished?.invoke()
            }


        }
    }
}
