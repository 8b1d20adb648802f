/*
 * Handles a failed guardian rank request by logging the throwable and ending pull-to-refresh as
 * failed. It then marks load-more as failed on the matching tab and shows the message on the view.
 */
package com.dramerex.android.feature.explore.knight.rank

import app.util2.logErrorAndGetMessage
import io.reactivex.functions.Consumer

/**
 * @Description: 处理 通用异常
 */
class ErrorConsumer<T>(private val complete: (() -> Unit)? = null,
                       private val presenter: EpalGuardianRankPresenter,
                       private val type : Int) : Consumer<Any> {

    override fun accept(res: Any?) {
        res as Throwable
        val message = logErrorAndGetMessage("responseAsync error -> ${res.localizedMessage}", exception = res)
        (presenter.view as EpalGuardianRankActivity).binding.refreshLayout.finishRefresh(false)


        // Type 3 maps to the first tab and type 4 to the second; any other type only ends the
        // refresh and shows the message.
        if (type==3){
            (presenter.view as EpalGuardianRankActivity).fragmentList[0].adapter.loadMoreModule.loadMoreFail()
        }
        if (type == 4) {
            (presenter.view as EpalGuardianRankActivity).fragmentList[1].adapter.loadMoreModule.loadMoreFail()
        }
        presenter.view.showMessage(message)
        complete?.invoke()
    }
}
