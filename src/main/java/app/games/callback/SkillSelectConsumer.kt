/*
 * Handles the reply to a skill-selection request as an RxJava success consumer. On an OK reply
 * with next null, it finds the skill with the given id in the fragment's adapter, selects it and
 * redraws the list, then runs complete. The 10050001 error code toasts the message and routes to
 * login. Other errors go to errorCallback or are thrown as ApiException.
 */
package app.games.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class SkillSelectConsumer<T>(next: ((T) -> Unit)?, private val complete: (() -> Unit)?,
                       errorCallback: ((code: String, msg: String) -> Unit)?,
                       private val gamesPresenter: GamesPresenter,
                       private val skillId: Int)
    : Consumer<T> {

    private val next: ((T) -> Unit)? = null
    private val errorCallback: ((code: String, msg: String) -> Unit)? = null

    override fun accept(t: T) {
        t.run {
            val response = this as Response<Any>
            if (response.isOk()) {
                if (next === null) {
                    val responseData = if (response.data === null) Any::class.java.newInstance() else response.data
                    (gamesPresenter.view as GamesFragment).run {
                        adapter.run {
                            val skillIdInner = skillId
                            // select the first skill with the given id
                            for ((index, skill) in skills.withIndex()) {
                                if (skill.id == skillIdInner) {
                                    select(index)
                                    notifyDataSetChanged()
                                    break
                                }
                            }
                        }
                        // This runs whether or not a match was found. With no matching id nothing
                        // is selected and the adapter is not notified.
                        complete?.invoke()
                    }
                } else {
                    next.invoke(response.data as T)
                    complete?.invoke()
                }
            } else {
                // token expired, back to login
                if (response.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
                } else {
                    if (errorCallback === null) throw ApiException(response.errorMsg) else {
                        errorCallback.invoke(response.errorCode?: "", response.errorMsg?: "")
                        complete?.invoke()
                    }
                }
            }
        }
    }
}
