/*
 * Loads one page of a knight ranking for a user and rank type off the main thread and routes the
 * result into an EpalKnightFragment. requestKnightList builds the request from a page counter,
 * subscribes on the IO scheduler, observes on the main thread, and hands results to
 * ResponseHandler and failures to ErrorHandler. A reset response updates the rank title and
 * subtitle and replaces the child list chosen by type, while a non-reset response appends to that
 * list; in both cases the counter advances. view and orderService must be assigned before the
 * first request, and both handlers cast view to EpalKnightFragment, so any other KnightContract
 * fails with a ClassCastException.
 */
package com.dramerex.android.feature.explore.knight

import app.model.user.AppUtils
import app.account.OrderApi
import app.account.WalletApi
import app.ui.knight.KnightContract
import app.util.logErrorAndGetMessage
import app.util.navigateAfterInit
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.KnightListDTO
import com.dramerex.android.entity.response.KnightBean
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EpalKnightPresenter : AbsPresenter() {
    /**
     * Must be an EpalKnightFragment, because both handlers cast it to that type.
     */
    lateinit var view: KnightContract
    lateinit var cache: WalletApi
    /**
     * Read directly by requestKnightList, so it must be set before the first call or the lateinit
     * access throws.
     */
    lateinit var orderService: OrderApi

    /**
     * Next page to request. One counter is shared by both type values; it returns to 1 only on a
     * reset request and is advanced by ResponseHandler after each success it handles itself.
     */
    private var pageNo = 1

    /**
     * With reset, page 1 is requested and the list is replaced; otherwise the next page is
     * appended. For example, a reset request asks for page 1 and leaves pageNo at 2 on success, so
     * the next non-reset call asks for page 2. A failed request leaves pageNo unchanged, so a
     * retry asks for the same page.
     */
    fun requestKnightList(reset: Boolean, userId: Int, type: Int) {

        if(reset) {
            pageNo = 1
        }
        val param = KnightListDTO(pageNo)
        param.type = type
        param.userId = userId
        val registerDisposable = orderService.getWeeklyMonthlyKnights(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ResponseHandler(presenter = this,
                reset = reset,
                type = type), ErrorHandler(presenter = this, type = type))
        addDisposable(registerDisposable)
    }

    /**
     * Handles each emitted response. next, complete and errorCodeInvoke default to null, so the
     * request made by requestKnightList gets the built-in UI path, no completion callback, and a
     * thrown ApiException for error codes other than the token one.
     */
    class ResponseHandler(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: EpalKnightPresenter,
        private val reset: Boolean,
        private val type: Int
    ): Consumer<Any> {

        override fun accept(p0: Any?) {
            @Suppress("UNNECESSARY_SAFE_CALL")
            val response = p0 as Response<KnightBean>?
            if (response!!.isOk) {
                if (next == null) {
                    // A missing payload becomes a KnightBean built by reflection, which needs a
                    // public no-argument constructor.
                    val result = response.data ?: KnightBean::class.java.newInstance()
                    val fragment = presenter.view as EpalKnightFragment
                    if (reset) {
                        fragment.binding.refreshLayout.finishRefresh()
                        // The 7-day and 30-day branches set identical texts; if neither button is
                        // checked, the title and subtitle keep their old values.
                        if (fragment.binding.epalKnightIndicator.checkedRadioButtonId == R.id.btn_7day) {
                            // On the user's own list the title holds the rank and the subtitle is
                            // cleared; on someone else's list the title is their name and the
                            // subtitle holds the rank. A curEPalKnightRank of 0 reads as unranked:
                            // on the own list, 0 gives no_rank and 12 gives my_rank_100 formatted
                            // with 12.
                            if (fragment.userId == AppUtils.getUserId()) {
                                if (result.curEPalKnightRank == 0) {
                                    fragment.binding.tvRankTitle.text = fragment.getString(R.string.no_rank)
                                    fragment.binding.tvRankSubtitle.text = ""
                                } else {
                                    fragment.binding.tvRankTitle.text = fragment.getString(
                                        R.string.my_rank_100,
                                        result.curEPalKnightRank
                                    )
                                    fragment.binding.tvRankSubtitle.text = ""
                                }

                            } else {
                                if (result.curEPalKnightRank == 0) {
                                    fragment.binding.tvRankTitle.text = fragment.userName
                                    fragment.binding.tvRankSubtitle.text = fragment.getString(R.string.no_rank)
                                } else {
                                    fragment.binding.tvRankTitle.text = fragment.userName
                                    fragment.binding.tvRankSubtitle.text = fragment.getString(
                                        R.string.rank_100,
                                        result.curEPalKnightRank
                                    )
                                }
                            }
                        }
                        if (fragment.binding.epalKnightIndicator.checkedRadioButtonId == R.id.btn_30day) {
                            if (fragment.userId == AppUtils.getUserId()) {
                                if (result.curEPalKnightRank == 0) {
                                    fragment.binding.tvRankTitle.text = fragment.getString(R.string.no_rank)
                                    fragment.binding.tvRankSubtitle.text = ""
                                } else {
                                    fragment.binding.tvRankTitle.text = fragment.getString(
                                        R.string.my_rank_100,
                                        result.curEPalKnightRank
                                    )
                                    fragment.binding.tvRankSubtitle.text = ""
                                }

                            } else {
                                if (result.curEPalKnightRank == 0) {
                                    fragment.binding.tvRankTitle.text = fragment.userName
                                    fragment.binding.tvRankSubtitle.text = fragment.getString(R.string.no_rank)
                                } else {
                                    fragment.binding.tvRankTitle.text = fragment.userName
                                    fragment.binding.tvRankSubtitle.text = fragment.getString(
                                        R.string.rank_100,
                                        result.curEPalKnightRank
                                    )
                                }
                            }
                        }

                        // type 1 goes to fragments[0] and type 2 to fragments[1]; any other type
                        // updates no list but still advances pageNo.
                        if (type == 1) {
                            fragment.fragments[0].bindRankList(result)

                        }
                        if (type == 2) {
                            fragment.fragments[1].bindRankList(result)
                        }
                    } else {
                            // Append path for later pages: it adds the rows and stops the
                            // load-more indicator.
                            if (type == 1) {
                                fragment.fragments[0].adapter.addData(result.userGuardianKnightRankList)
                                fragment.fragments[0].adapter.loadMoreModule.loadMoreComplete()
                            }
                            if (type == 2) {
                                    fragment.fragments[1].adapter.addData(result.userGuardianKnightRankList)
                                    fragment.fragments[1].adapter.loadMoreModule.loadMoreComplete()
                            }
                    }
                    // Advances only on the built-in path; when next is supplied, the counter is
                    // left alone.
                    presenter.pageNo++
                    complete?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else {
                when(response.errorCode) {
                    // token expired
                    "10050001" -> {
                        // complete runs before the toast of errorMsg and the navigation to the
                        // login route.
                        complete?.invoke()
                        EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                        EpalApplication.instance.navigateAfterInit("/router/login", "path", "/router/login")
                    }
                    else -> {
                    // With no handler, the ApiException is thrown out of accept; RxJava 2 then
                    // disposes the subscription and passes the exception to ErrorHandler, which
                    // shows its message. complete is not called on this path.
                    if (errorCodeInvoke == null) {
                        throw ApiException(response.errorMsg)
                    }
                    // A missing code or message is passed as an empty string.
                    errorCodeInvoke.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    complete?.invoke()
                }}
            }
        }
    }

    /**
     * Handles any failure, including the ApiException thrown by ResponseHandler: it ends the
     * refresh as failed, marks load-more as failed on the list chosen by type, and shows the error
     * message.
     */
    class ErrorHandler(private val complete: (() -> Unit)? = null,
                       private val presenter: EpalKnightPresenter,
                       private val type: Int): Consumer<Any> {
        /**
         * msg is null when the throwable is null; showMessage then gets an empty string.
         */
        override fun accept(p0: Any?) {
            @Suppress("UNNECESSARY_SAFE_CALL")
            val it = p0 as Throwable?
            val msg = it?.logErrorAndGetMessage("responseAsync error -> ${(it)?.localizedMessage}", it)
            val fragment = presenter.view as EpalKnightFragment

            // Runs on every failure, even when the request was not a reset.
            fragment.binding.refreshLayout.finishRefresh(false)
            if (type == 1) {
            fragment.fragments[0].adapter.loadMoreModule.loadMoreFail()
            }
            if (type == 2) {
                fragment.fragments[1].adapter.loadMoreModule.loadMoreFail()
            }
            fragment.showMessage(msg ?: "")
            complete?.invoke()
        }
    }
}
