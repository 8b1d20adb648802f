/*
 * Loads a single card and a paged list of cards through TopicApi with RxJava, running each request
 * on the IO scheduler and handling results on the main thread. Each subscription pairs a success
 * consumer with an error consumer. The success consumer casts the payload to a Response and
 * branches on ok, the login code, or other error codes. The error consumer logs the Throwable and
 * turns it into a message. The consumers reach back through the presenter's view, cast to
 * ImmediatelyFragment, so service and view must be set before any load call.
 */
package com.dramerex.android.feature.immediately

import android.view.View
import app.account.TopicApi
import app.immediately.ui.ImmediatelyFragmentRefreshAction
import app.immediately.ui.ImmediatelyView
import app.util2.showToastIfNotEmpty
import app.ext.transform
import app.ui.filter.EmptyView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.ImmediatelyQueryDTO
import com.dramerex.android.entity.response.ImmediatelyCard
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ImmediatelyPresenter : AbsPresenter() {
    /**
     * Both are lateinit, so calling a load method before assigning them throws; view must also be
     * an ImmediatelyFragment or the consumers' casts fail.
     */
    lateinit var service: TopicApi
    lateinit var view: ImmediatelyView

    /**
     * The request carries only id and excludeId, nulls included; whether results replace or append
     * is decided by the fragment's page field inside ListLoadConsumer.
     */
    fun loadList(id: Int?, excludeId: Int?) {
        service.queryImmediatelyCards(
            "https://community.example/immediately/pageList",
            ImmediatelyQueryDTO().apply {
                this.id = id
                this.excludeId = excludeId
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ListLoadConsumer(complete = UnitAction, presenter = this), ListErrorConsumer(complete = UnitAction, presenter = this))
            .let(::addDisposable)
    }

    /**
     * The refresh flag is passed to both consumers, pairing this showLoading with the dismiss in
     * HideLoadingAction and choosing how an error is shown.
     */
    fun loadCard(refresh: Boolean) {
        if (refresh) view.showLoading()
        service.getImmediatelyCard("https://community.example/immediately/get")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CardLoadConsumer(complete = HideLoadingAction(refresh, this), presenter = this, refresh = refresh), CardErrorConsumer(complete = HideLoadingAction(refresh, this), refresh = refresh, presenter = this))
            .let(::addDisposable)
    }

    /**
     * No-op completion for list loads, which show no loading indicator.
     */
    object UnitAction : (() -> Unit) {
        override fun invoke() {}
    }

    class HideLoadingAction(private val refresh: Boolean, private val presenter: ImmediatelyPresenter) : (() -> Unit) {
        override fun invoke() {
            // Dismiss only for refresh loads, since only those called showLoading.
            if (refresh) {
                presenter.view.dismiss2()
            }
        }
    }

    class CardLoadConsumer(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: ImmediatelyPresenter,
        private val refresh: Boolean
    ) : Consumer<Any?> {
        override fun accept(it: Any?) {
            // Unchecked cast; anything thrown inside this consumer is passed by RxJava's lambda
            // observer to the error consumer instead.
            val response = it as Response<ImmediatelyCard>
            if (response.isOk()) {
                if (next == null) {
                    // A null payload becomes a default card built by reflection, which needs a
                    // public no-arg constructor.
                    val card = response.data ?: ImmediatelyCard::class.java.newInstance()
                    (presenter.view as ImmediatelyFragment).showCard(card, refresh)
                    (complete)?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // this error code sends the user back to the login screen
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                // complete runs before the toast and navigation, so the loading indicator is
                // already closed when the login route opens.
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                // invoke returns Unit, so the elvis throw fires only when errorCodeInvoke is null;
                // the ApiException then reaches CardErrorConsumer, which runs its own completion.
                errorCodeInvoke?.invoke(
                    response.errorCode ?: "",
                    response.errorMsg ?: ""
                ) ?: throw ApiException(response.errorMsg)
                complete?.invoke()
            }
        }
    }

    class CardErrorConsumer(private val complete: (() -> Unit)? = null, private val refresh: Boolean, private val presenter: ImmediatelyPresenter) : Consumer<Any?> {
        override fun accept(it: Any?) {
            val error = it as Throwable
            Timber.e("responseAsync error -> ${error.localizedMessage}")
            val message = error.transform()
            // A refresh error only shows a message, while a non-refresh error renders an empty
            // card state through showCard(null, false).
            if (refresh) {
                presenter.view.showMessage(message)
            } else {
                (presenter.view as ImmediatelyFragment).showCard(null, refresh)
            }
            complete?.invoke()
        }
    }


    class ListLoadConsumer(
        private val next: ((Any?) -> Unit)? = null,
        private val complete: (() -> Unit)? = null,
        private val errorCodeInvoke: ((String, String) -> Unit)? = null,
        private val presenter: ImmediatelyPresenter
    ) : Consumer<Any?> {
        override fun accept(it: Any?) {
            val response = it as Response<List<ImmediatelyCard>>
            if (response.isOk()) {
                if (next == null) {
                    val data = response.data ?: emptyList<ImmediatelyCard>()
                    (presenter.view as ImmediatelyFragment).apply {
                        // Page 1 replaces the adapter data and numbers the backgrounds from 0.
                        if (page == 1) {
                            data.forEachIndexed { index, card ->
                                card.positionBg = pickCardBackground(index)
                            }
                            adapter.setNewData(data.toMutableList())
                        } else {
                            // Later pages continue the background sequence: with 20 rows loaded,
                            // the first new card gets pickCardBackground(20).
                            val size = adapter.data.size
                            data.forEachIndexed { index, card ->
                                card.positionBg = pickCardBackground(index + size)
                            }
                            adapter.addData(data)
                        }
                        adapter.loadMoreModule.loadMoreComplete()
                        // A short page ends load-more and leaves page unchanged, while a full page
                        // of 20 advances it. For example, 20 items move page from 1 to 2, and 7
                        // items call loadMoreEnd.
                        if (data.size < 20) {
                            adapter.loadMoreModule.loadMoreEnd()
                        } else {
                            page++
                        }
                        (presenter.view as ImmediatelyFragment).updateEmptyView()
                    }
                    (complete)?.invoke()
                } else {
                    next.invoke(response.data)
                    complete?.invoke()
                }
            } else if (response.errorCode == "10050001") {
                // this error code sends the user back to the login screen
                complete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                ARouter.getInstance().build("/router/login").navigation(EpalApplication.instance)
            } else {
                // Same rule as the card path: without a handler, the thrown ApiException is
                // handled by ListErrorConsumer.
                errorCodeInvoke?.invoke(
                    response.errorCode ?: "",
                    response.errorMsg ?: ""
                ) ?: throw ApiException(response.errorMsg)
                complete?.invoke()
            }
        }
    }

    class ListErrorConsumer(private val complete: (() -> Unit)? = null, private val presenter: ImmediatelyPresenter) : Consumer<Any?> {
        override fun accept(it: Any?) {
            val error = it as Throwable
            Timber.e("responseAsync error -> ${error.localizedMessage}")
            val message = error.transform()
            (presenter.view as ImmediatelyFragment).apply {
                // Pull-to-refresh is re-enabled and its animation stopped whether or not rows
                // exist.
                binding.refreshLayout.isEnabled = true
                binding.refreshLayout.finishRefresh()
                // With no rows, the list is hidden and an empty view offers a reload button. If
                // transform gave an empty message, the default string is used.
                if (adapter.data.isEmpty()) {
                    binding.recyclerView.visibility = View.GONE
                    val m = if (message.isEmpty()) getString(R.string.empty_epal_message) else message
                    adapter.setEmptyView(
                        EmptyView(requireContext()).apply {
                            setImageAndMessage(R.mipmap.no_data_place_icon, m)
                            setSubtitle(R.string.no_connected)
                            setButton(R.string.reload, ImmediatelyFragmentRefreshAction(presenter.view as ImmediatelyFragment))
                        }.viewBind.root
                    )
                } else {
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
            // The message is shown in both branches, even when the empty view already displays it.
            presenter.view.showMessage(message)
            complete?.invoke()
        }

    }
}
