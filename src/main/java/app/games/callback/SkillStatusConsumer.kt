/*
 * Applies a confirmed status change to one skill in the games list. The constructor's success and
 * error callbacks are dropped. So a successful response always runs the list update, and a failing
 * one other than code 10050001 always throws ApiException. Code 10050001 runs the complete
 * callback, shows the server message and opens the login route.
 */
package app.games.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class SkillStatusConsumer<T>(
    successCallback: ((any: Any?) -> T)?,
    val completeCallback: (() -> Any)?,
    errorCallback: ((errCode: String?, errMsg: String?) -> Any)?,
    val presenter: GamesPresenter,
    val skillId: Int,
    val newStatus: Int
) : Consumer<Any> {

    // The success and error callbacks passed to the constructor are not kept; these always stay null
    val successCallback: ((any: Any?) -> T)? = null

    val errorCallback: ((errCode: String?, errMsg: String?) -> Any)? = null


    override fun accept(it: Any) {
        it as Response<Any>
        if (it.isOk()) {
            if (successCallback == null) {
                val data = it.data ?: Any::class.java.newInstance()
                val view = presenter.view as GamesFragment
                val skillId = skillId
                val newStatus = newStatus
                // Only the first skill whose id equals skillId is changed and redrawn; if none
                // matches, the list stays as it was and the complete callback still runs.
                for ((i, v) in view.adapter.data.withIndex()) {
                    val s: Skill = v
                    if (s.id == skillId) {
                        s.status = newStatus
                        view.adapter.notifyDataSetChanged()
                        break
                    }
                }
                completeCallback?.invoke()
                return
            }

            successCallback?.invoke(it.data)
            completeCallback?.invoke()
            return
        }

        if ("10050001" == it.errorCode) {
            completeCallback?.invoke()
            EpalApplication.instance?.let { app ->
                showToastIfNotEmpty(app, it.errorMsg)
            }
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            return
        }

        // errorCallback is always null here, so the complete callback is skipped when this throws.
        if (errorCallback == null) {
            throw ApiException(it.errorMsg)
        } else {
            errorCallback?.invoke(it.errorCode ?: "", it.errorMsg ?: "")
            completeCallback?.invoke()
        }
    }
}
