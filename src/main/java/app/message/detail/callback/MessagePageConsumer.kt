/*
 * Handles a paged skills response for the chat screen. On success it either hands the data to
 * dataHandler or copies the page into the presenter's skills and page size and then shows or hides
 * the skill button. The login error code leads to the login route, and other errors go to
 * errorHandler or are thrown. onFinally runs on every path that returns normally.
 */
package app.message.detail.callback

import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.message.detail.MessageDetailPresenter
import io.reactivex.functions.Consumer

class MessagePageConsumer<T>(
    dataHandler: ((T) -> Unit)? = null,
    private val onFinally: (() -> Unit)? = null,
    errorHandler: ((String, String) -> Unit)? = null,
    private val activityPresenter: MessageDetailPresenter
) : Consumer<T> {
    // The handlers passed to the constructor are kept for use in accept
    @Suppress("UNCHECKED_CAST")
    private val dataHandler: ((Any?) -> Unit)? = dataHandler as ((Any?) -> Unit)?
    private val errorHandler: ((String, String) -> Unit)? = errorHandler

    override fun accept(t: T) {
        val res = t as Response<Pageable<Skill>>
        if (res.isOk()) {
            // A given dataHandler replaces the default handling below, and it gets the data even
            // when that is null.
            dataHandler?.let {
                dataHandler.invoke(res.data)
                onFinally?.invoke()
                return
            }
            val page =
                res.data ?: Pageable::class.java.newInstance() as Pageable<Skill>
            // The skills list is cleared and refilled, so each response replaces the previous page
            // instead of adding to it.
            activityPresenter.skills.clear()
            activityPresenter.skills.addAll(page.datas)
            activityPresenter.pageSize = page.tc
            val a = activityPresenter.view as MessageDetailActivity
            if (page.datas.isNotEmpty()) {
                a.binding.skillListButton.visibility = View.VISIBLE
                // The panel opens on its own, at panel 1, only when the presenter's skillList is
                // still empty.
                if (a.presenter.skillList.isEmpty()) {
                    a.changeGirlListVisibility(1)
                }
            } else {
                a.binding.skillListButton.visibility = View.GONE
            }
            onFinally?.invoke()
        } else if (res.errorCode == "10050001") {
            onFinally?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(res.errorMsg)
            // 未登录
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            // Without an errorHandler the error is thrown and onFinally is skipped; null code or
            // message become empty strings.
            if (errorHandler == null) throw ApiException(res.errorMsg)
            val code = res.errorCode ?: ""
            val msg = res.errorMsg ?: ""
            errorHandler.invoke(code, msg)
            onFinally?.invoke()
        }
    }
}
