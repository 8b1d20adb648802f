/*
 * Handles a merchant-level reply as an RxJava success consumer. When the reply is OK and next is
 * null, it stores the level on the GamesFragment, or passes the data to next when next is set. The
 * 10050001 code toasts and routes to login. Other errors go to errorCallback or are thrown as
 * ApiException.
 */
package app.games.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.MerchantLevel
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.games.GamesFragment
import com.dramerex.android.feature.games.GamesPresenter
import io.reactivex.functions.Consumer

class MerchantLevelConsumer<T>(next: ((T) -> Unit)?, private val complete: (() -> Unit)?,
                       errorCallback: ((code: String, msg: String) -> Unit)?,
                       private val gamesPresenter: GamesPresenter)
    : Consumer<T> {

    private val next: ((T) -> Unit)? = next
    private val errorCallback: ((code: String, msg: String) -> Unit)? = errorCallback

    override fun accept(t: T) {
        t.run {
            val response = this as Response<MerchantLevel>
            if (response.isOk()) {
                if (next === null) {
                    // A null payload is swapped for a MerchantLevel made through its no-argument
                    // constructor, so the fragment's merchantLevel is not set to null on this
                    // path. Reflection throws if that constructor is missing or not accessible.
                    val responseData = if (response.data === null) MerchantLevel::class.java.newInstance() else response.data
                    responseData.run {
                        (gamesPresenter.view as GamesFragment).run {
                            merchantLevel = responseData
                            complete?.invoke()
                        }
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
                    // Without a callback the ApiException propagates out of accept, and complete
                    // is left to whatever handles the error.
                    if (errorCallback === null) throw ApiException(response.errorMsg) else {
                        errorCallback.invoke(response.errorCode?: "", response.errorMsg?: "")
                        complete?.invoke()
                    }
                }
            }
        }
    }
}
