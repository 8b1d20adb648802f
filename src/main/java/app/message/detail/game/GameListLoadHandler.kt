/*
 * Consumes a Response<List<Skill>> for the IM game presenter. When OK, the data goes to onSuccess
 * if set; otherwise it reaches the view, cast to IMGameFragment, through onSkillsLoaded. Error
 * code 10050001 runs onFinished first, toasts the message and navigates to /router/login. Other
 * errors go to onFailure, with a null code or message replaced by an empty string.
 */
package app.message.detail.game

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.message.detail.game.IMGameFragment
import com.dramerex.android.feature.message.detail.game.IMGamePresenter
import io.reactivex.functions.Consumer

internal class GameListLoadHandler<T>(
    private val onSuccess: ((Any?) -> Unit)?,
    private val onFinished: (() -> Unit)?,
    private val onFailure: ((String, String) -> Unit)?,
    private val presenter: IMGamePresenter
) : Consumer<Any?> {
    override fun accept(any: Any?) {
        val response = any as Response<List<Skill>>
        if (response.isOk()) {
            if (onSuccess == null) {
                // A null data list becomes an empty one, so onSkillsLoaded always gets a list
                // here, while the onSuccess path passes data unchanged.
                val res: List<Skill> = response.data
                    ?: ArrayList<Skill>()

                (presenter.view as IMGameFragment).onSkillsLoaded(res)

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
                        // Throws only when onFailure is absent, and then the onFinished call below
                        // is never reached.
                        throw ApiException(response.errorMsg)
                    }
                onFinished?.invoke()
            }
        }
    }
}
