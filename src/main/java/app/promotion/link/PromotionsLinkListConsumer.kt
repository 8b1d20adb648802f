/*
 * Handles a list response for the promotions link screen. A success either goes to onSuccess or,
 * when none was given, fills the fragment's adapter. A failure is split by error code into the
 * re-login path, the onErrorCode callback or a thrown ApiException. onComplete runs at the end of
 * each path that does not throw.
 */
package app.promotion.link

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsListResponse
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkPresenter
import io.reactivex.functions.Consumer

class PromotionsLinkListConsumer<T> constructor(
    private val onSuccess: ((body: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    private val onErrorCode: ((code: String, message: String) -> Unit)? = null,
    private val presenter: PromotionsLinkPresenter
) : Consumer<Response<out T?>> {

    override fun accept(t: Response<out T?>) {
        if (t.isOk) {
            // onSuccess returns Unit when it is present, so the run block executes only when
            // onSuccess is null.
            onSuccess?.invoke(t.data) ?: run {
                // A null body is replaced by a reflectively created PromotionsListResponse, so
                // setList receives that object's datas.
                val body = (t.data ?: PromotionsListResponse::class.java.newInstance()) as PromotionsListResponse
                val datas = body.datas
                with(presenter.view as PromotionsLinkFragment) {
                    adapter.setList(datas)
                }
            }
            onComplete?.invoke()
        } else {
            // Expired token: notify the user and go back to the login screen
            if (t.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(t.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                (onErrorCode ?: throw ApiException(t.errorMsg))
                    .invoke(t.errorCode.orEmpty(), t.errorMsg.orEmpty())
                onComplete?.invoke()
            }
        }
    }

}
