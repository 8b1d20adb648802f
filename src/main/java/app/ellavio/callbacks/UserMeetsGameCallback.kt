/*
 * Handles the response that fetches user-meets-game info and shows a game card on the detail
 * screen, as an RxJava Consumer of a Response. A null list counts as empty and shows a card with
 * no info. Otherwise only the first entry is used: it is given the room's game image and then
 * shown. Failures follow the same expired-token, onErrorCode and ApiException order as the other
 * callbacks here.
 */
package app.ellavio.callbacks

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserMeetsGameInfo
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter
import com.google.gson.Gson
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class UserMeetsGameCallback<T>(
        onNext: ((Any?) -> Unit)?,
        private val onComplete: (() -> Unit)?,
        onErrorCode: ((String, String) -> Unit)?,
        private val presenter: EllaVioDetailPresenter) : Consumer<Any> {

    // The passed onNext and onErrorCode handlers are not used
    private val onNext: ((Any?) -> Unit)? = null
    private val onErrorCode: ((String, String) -> Unit)? = null

    override fun accept(t: Any) {
        val res = t as Response<*>
        if (res.isOk) {
            if (onNext != null) {
                onNext.invoke(res.data)
                onComplete?.invoke()
            } else {
                val data = res.data ?: emptyList<Any?>()
                // This is a bare cast statement, so data is smart-cast to a List below; a payload
                // that is not a list throws a ClassCastException.
                data as List<*>
                (presenter.view as EllaVioDetailActivity).run {
                    if (data.isEmpty()) roomDialogManager.showGameCard(null)
                    else (data[0] as UserMeetsGameInfo).apply {
                        // gameImg is set to img7 of the ExtendImg parsed from the room's extendImg
                        // JSON. A null extendImg parses to null and leaves gameImg null, while
                        // malformed JSON throws.
                        gameImg = Gson().fromJson(presenter.room.extendImg, ExtendImg::class.java)?.img7
                        roomDialogManager.showGameCard(this)
                    }
                    // onComplete runs only after the card has been shown, in both the empty and
                    // non-empty cases.
                    onComplete?.invoke()
                }
            }
        } else if (res.errorCode == "10050001") {
            // Token expired: notify and go to the login page
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else if (onErrorCode != null) {
            onErrorCode.invoke(res.errorCode ?: "", res.errorMsg ?: "")
            onComplete?.invoke()
        } else throw ApiException(res.errorMsg)
    }
}
