/*
 * Applies a guardian rank reply to EpalGuardianRankActivity through the presenter's view. On
 * success with no next callback, a refresh rebinds the tab's rank and a load-more appends the rank
 * list and ends load-more; either way the presenter's page then advances. One error code shows the
 * message and opens the login route. Any other failure goes to error or, when error is null as in
 * loadRank, throws ApiException.
 */
package com.dramerex.android.feature.explore.knight.rank

import app.util2.navigationAfterInit
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.KnightBean
import com.dramerex.android.entity.response.Response
import io.reactivex.functions.Consumer

/**
 * Handles a guardian rank response: refreshes or appends the list of the tab given by [type].
 */
@Suppress("UNCHECKED_CAST")
class ResponseConsumer<T>(private val next: ((data: T?) -> Unit)? = null,
                          private val complete: (() -> Unit)? = null,
                          private val error: ((errorCode: String, errorMsg: String) -> Unit)? = null,
                          private val presenter: EpalGuardianRankPresenter,private val refresh: Boolean,
                          private val type : Int) : Consumer<Any> {

    override fun accept(res: Any?) {
        res as Response<KnightBean>
        if (res.isOk) {
            if (next == null) {
                // A null data field falls back to a KnightBean built by reflection, so the binding
                // below never receives null.
                val knightBean = res.data ?: KnightBean::class.java.newInstance()

                if (refresh) {
                    (presenter.view as EpalGuardianRankActivity).binding.refreshLayout.finishRefresh()
                    if (type == 3){
                        (presenter.view as EpalGuardianRankActivity).fragmentList[0].bindApprovedRank(knightBean)
                    }
                    if (type == 4){
                        (presenter.view as EpalGuardianRankActivity).fragmentList[1].bindApprovedRank(knightBean)
                    }

                } else {
                    if (type==3){
                        (presenter.view as EpalGuardianRankActivity).fragmentList[0].adapter.addData(knightBean.userGuardianKnightRankList)
                        (presenter.view as EpalGuardianRankActivity).fragmentList[0].adapter.loadMoreModule.loadMoreComplete()
                    }
                    if (type == 4) {
                        (presenter.view as EpalGuardianRankActivity).fragmentList[1].adapter.addData(knightBean.userGuardianKnightRankList)
                        (presenter.view as EpalGuardianRankActivity).fragmentList[1].adapter.loadMoreModule.loadMoreComplete()
                    }
                }
                // Counts up after every success handled here, whatever the type, so a reply for a
                // type other than 3 or 4 also moves page on.
                presenter.page++
            } else {
                next.invoke(res.data as T)
            }
            complete?.invoke()
        } else {
            if (res.errorCode == "10050001") {
                // Show the message and send the user back to login
                complete?.invoke()
                EpalApplication.instance?.apply { showToastIfNotEmpty(this, res.errorMsg) }
                navigationAfterInit(EpalApplication.instance, "/router/login")

            } else {
                // With error null the throw leaves this consumer, RxJava's lambda subscriber
                // passes the ApiException to ErrorConsumer, and complete is not reached.
                error?.invoke(res.errorCode?:"", res.errorMsg?:"") ?: throw ApiException(res.errorMsg)
                complete?.invoke()
            }
        }
    }
}
