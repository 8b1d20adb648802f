/*
 * Loads a paged list of live streams from PromotionApi off the main thread and feeds the result
 * into a LiveListFragment's adapter and pull-to-refresh layout. loadList picks the page number,
 * and the success consumer advances the shared page counter when the server reports more data, so
 * refresh and load-more calls must go through the same presenter instance. Successful pages either
 * replace the list on refresh or are appended, while failures reach ErrorConsumer, which shows a
 * message and ends both loading indicators. Each subscription is handed to addDisposable on the
 * base presenter.
 */
package com.dramerex.android.feature.live.livelist

import android.view.LayoutInflater
import android.view.View
import app.account.PromotionApi
import app.taskcenter.view.TaskCenterView
import app.util2.logErrorAndGetMessage
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.QueryLiveDTO
import com.dramerex.android.entity.response.Live
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class LiveListPresenter : AbsPresenter() {

    /**
     * Next page to request, starting at 1; reset on refresh and increased only by the success
     * handler when the server reports more pages.
     */
    var page = 1

    lateinit var service: PromotionApi
    /**
     * Used for messages and cast to LiveListFragment by both consumers, so it must be that
     * fragment or the callbacks throw ClassCastException.
     */
    lateinit var view: TaskCenterView

    fun loadList(refresh: Boolean, productTypeId: Int) {

        // Example: a refresh requests page 1; if that page reports more, page becomes 2 and the
        // next non-refresh call asks for page 2.
        if (refresh) {
            page = 1
        }

        val dto = QueryLiveDTO(page)
        // 0 means no product type filter
        if (productTypeId != 0) {
            dto.productTypeId = productTypeId
        }

        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // the consumers touch views.
        val disposable = service.listLiveGames(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListResponseConsumer(this, refresh), ErrorConsumer(this))
        addDisposable(disposable)
    }

    private class ErrorConsumer(private val presenter: LiveListPresenter) : Consumer<Throwable> {
        private val complete: (() -> Unit)? = null

        override fun accept(it: Throwable) {

            val msg = "responseAsync error -> ${it.localizedMessage}".logErrorAndGetMessage(e = it)
            // Both indicators are stopped because the failed request may have come from either
            // pull-to-refresh or load-more.
            presenter.view.showMessage(msg)
            (presenter.view as LiveListFragment).apply {
                adapter.loadMoreModule.loadMoreComplete()
                binding.refreshLayout.finishRefresh()
            }

            complete?.invoke()
        }
    }

    private class ListResponseConsumer(private val presenter: LiveListPresenter, private val refresh: Boolean) : Consumer<Response<Pageable<Live>>> {
        private val next: ((Pageable<Live>?) -> Unit)? = null
        private val complete: (() -> Unit)? = null
        private val errorCodeInvoke: ((String, String) -> Unit)? = null

        override fun accept(response: Response<Pageable<Live>>) {

            if (response.isOk) {
                if (next == null) {
                    // A null payload is treated as an empty page, so on refresh the empty
                    // placeholder is shown.
                    val pageable = response.data ?: Pageable()
                    if (pageable.hasMore()) {
                        presenter.page++
                    }

                    (presenter.view as LiveListFragment).apply {
                        if (refresh) {
                            binding.refreshLayout.finishRefresh()
                            adapter.setList(pageable.datas)
                            // An empty first page gets a placeholder view; a non-empty first page
                            // with no more data turns off further load-more.
                            if (pageable.datas.isEmpty()) {
                                adapter.setEmptyView(LayoutEmptyBinding.inflate(LayoutInflater.from(requireActivity())).apply {
                                    emptyImage.setImageResource(R.mipmap.icon_empty_live)
                                    emptyTitle.text = getString(R.string.no_stream_available)

                                    emptyImage.visibility = View.VISIBLE
                                    emptyTitle.visibility = View.VISIBLE
                                }.root)

                            } else if (!pageable.hasMore()) {
                                adapter.loadMoreModule.loadMoreEnd()
                            }
                        } else {
                            pageable.datas.let {
                                adapter.addData(it)
                            }

                            // When appending, load-more stays enabled only while the server
                            // reports more pages.
                            if (pageable.hasMore()) {
                                adapter.loadMoreModule.loadMoreComplete()
                            } else {
                                adapter.loadMoreModule.loadMoreEnd()
                            }
                        }
                    }
                } else {

                    next?.invoke(response.data)

                }
                complete?.invoke()
            } else if (response.errorCode == "10050001") {
                // Token expired: send the user back to login
                complete?.invoke()
                // The toast is skipped if the application instance is null, but navigation to the
                // login route still happens.
                EpalApplication.instance?.let {
                    showToastIfNotEmpty(it, response.errorMsg)
                }
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                // With no errorCodeInvoke handler the ApiException is thrown from the consumer;
                // RxJava routes an exception thrown in onNext to the error consumer, which shows
                // the message and stops the indicators.
                val errorCode = response.errorCode ?: ""
                val errorMsg = response.errorMsg ?: ""
                (errorCodeInvoke ?: throw ApiException(response.errorMsg)
                    ).invoke(errorCode, errorMsg)
                complete?.invoke()
            }

        }
    }

}
