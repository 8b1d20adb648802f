/*
 * Consumes a notice API response and routes it by outcome. A success goes to the success callback
 * when one is given. Otherwise the notice fragments refresh and the notice count is loaded again.
 * Error code 10050001 shows a toast and navigates to the login route. Any other error goes to the
 * error callback, or is thrown when there is none. The complete callback, when present, runs on
 * every path except the thrown one.
 */
package app.notice.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.notice.NoticeActivity
import com.dramerex.android.feature.message.notice.NoticePresenter
import com.dramerex.android.feature.message.notice.PostNoticeFragment
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment
import io.reactivex.functions.Consumer

class NoticeResponseHandler<T>(
        successCallback: ((Any?) -> Unit)?,
        completeCallback: (() -> Unit)?,
        errorCallback: ((String, String) -> Unit)?,
        private val presenter: NoticePresenter,
) : Consumer<Any> {
    private val successCallback: ((Any?) -> Unit)? = successCallback
    private val completeCallback: (() -> Unit)? = completeCallback
    private val errorCallback: ((String, String) -> Unit)? = errorCallback

    override fun accept(any: Any) {
        val response = any as Response<*>
        if (response.isOk) {
            if (successCallback != null) {
                successCallback(response.data);
                completeCallback?.invoke();
            } else {
                // The presenter's view must be a NoticeActivity, or this cast throws. System
                // notice fragments and every tab of a post notice fragment get refreshIfNotEmpty.
                for (f in (presenter.view as NoticeActivity).fragments) {
                    if (f is SystemNoticeFragment) {
                        f.refreshIfNotEmpty()
                    }
                    if (f is PostNoticeFragment) {
                        for (i in f.tabFragments) {
                            i.refreshIfNotEmpty()
                        }
                    }
                }
                presenter.loadNoticeCount()
                completeCallback?.invoke();
            }
        } else {
            if (response.errorCode == "10050001") {
                completeCallback?.invoke();
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else {
                // Without an error callback, the ApiException leaves accept, so the complete
                // callback is skipped.
                val ec = errorCallback ?: throw ApiException(response.errorMsg)
                ec(response.errorCode ?: "", response.errorMsg ?: "");
                completeCallback?.invoke();
            }
        }
    }
}
