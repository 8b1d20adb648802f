/*
 * Loads the blocked-user list page by page and turns API responses into list updates. loadData
 * keeps the page cursor and subscribes on an IO thread, and results reach responseConsumer or
 * errorConsumer on the main thread. The activity uses removeConsumer for unblock results. The
 * consumers cast the host to BlackListActivity to reach its adapter, so the host must be that
 * activity, and each subscription goes to addDisposable.
 */
package com.dramerex.android.feature.setting.blacklist

import android.view.LayoutInflater
import android.view.View
import app.account.UserApi
import app.model.user.BlackListHost
import app.util.logErrorAndGetMessage
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.PageQuery
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class BlackListPresenter : AbsPresenter() {
    /**
     * Must be assigned before loadData runs, because reading an unassigned lateinit property
     * throws.
     */
    lateinit var server: UserApi

    lateinit var view: BlackListHost

    /**
     * Next page to request. It starts at 1 and only moves forward when a response reports more
     * pages.
     */
    var page = 1

    fun loadData(refresh: Boolean) {
        view.showLoading()
        if (refresh) {
            // A refresh restarts at page one: after page 3, a refresh requests page 1, and
            // responseConsumer then replaces the list instead of appending to it.
            page = 1
        }
        val onComplete = { view.dismissLoading() }
        val disposable = server
            .listBlockedUsers(PageQuery(page))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                responseConsumer(
                    refreshFromStart = refresh,
                    onComplete = onComplete
                ),
                errorConsumer(onComplete)
            )
        addDisposable(disposable)
    }
}

fun BlackListPresenter.removeConsumer(
    onComplete: (() -> Unit)?,
    onReload: () -> Unit,
    errorCodeLoader: ((String, String) -> Unit)?,
    enable: String
) = Consumer<Response<Any>> { response: Response<Any> ->
    if (response.isOk) {
        // On success this reloads from page one, then hides the loading indicator.
        onReload()
        onComplete?.invoke()
    } else {
        when (response.errorCode) {
            // Error code that sends the user back to the login screen
            "10050001" -> {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                app.util.CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            }
            else -> {
                // If a handler is given, it gets the code and message, with empty strings for
                // nulls. Without a handler an ApiException is thrown, and the onComplete call
                // below is skipped.
                errorCodeLoader?.apply { invoke(response.errorCode ?: "", response.errorMsg ?: "") }
                    ?: throw ApiException(response.errorMsg)
                onComplete?.invoke()
            }
        }
    }

}

private fun BlackListPresenter.responseConsumer(
    refreshFromStart: Boolean,
    onComplete: (() -> Unit)?,
    onDataLoaded: ((Pageable<User>?) -> Unit)? = null,
    onErrorCode: ((String, String) -> Unit)? = null
) = Consumer<Response<Pageable<User>>> {
    if (it.isOk) {
        if (onDataLoaded == null) {
            @Suppress("UNCHECKED_CAST")
            val pageable = it.data ?: Pageable::class.java.newInstance() as Pageable<User>

            if (pageable.hasMore()) {
                // Example: page 1 arrives and has more pages, so page becomes 2 and the next
                // loadData(false) asks for page 2.
                page++
            }
            // Throws ClassCastException if the host is not BlackListActivity.
            val activity = view as BlackListActivity

            with(activity) {
                if (refreshFromStart) {
                    adapter.setNewData(pageable.datas)
                    adapter.run {
                            // On refresh the data is replaced, and a freshly inflated empty view
                            // with the blacklist image and text is installed, which the adapter
                            // shows when the list is empty.
                            setEmptyView(
                                LayoutEmptyBinding
                                    .bind(
                                        LayoutInflater.from(this@with)
                                            .inflate(
                                                R.layout.layout_empty,
                                                null,
                                                false
                                            )
                                    )
                                    .apply {
                                        val text = getString(R.string.black_empty_text)
                                        emptyImage.setImageResource(R.mipmap.ic_blacklist_empty)
                                        emptyText.text = text
                                        emptyImage.visibility = View.VISIBLE
                                        emptyText.visibility = View.VISIBLE
                                    }
                                    .root
                            )
                        }
                } else {
                    adapter.addData(pageable.datas)
                }
                // loadMoreComplete keeps the footer ready for another page, and loadMoreEnd marks
                // the end of the list.
                if (pageable.hasMore()) {
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
            onComplete?.invoke()
        } else {
            // A caller-supplied handler takes the data, and paging and adapter updates are
            // skipped.
            onDataLoaded(it.data)
            onComplete?.invoke()
        }
    } else {
        when (it.errorCode) {
            // Error code that sends the user back to the login screen
            "10050001" -> {
                onComplete?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                app.util.CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            }
            else -> {
                // Same fallback as removeConsumer: without a handler an ApiException is thrown
                // before onComplete runs.
                onErrorCode?.apply { invoke(it.errorCode ?: "", it.errorMsg ?: "") }
                    ?: throw ApiException(it.errorMsg)
                onComplete?.invoke()
            }
        }
    }
}

fun BlackListPresenter.errorConsumer(
    onComplete: (() -> Unit)?,
    loadMoreFailed: (() -> Unit)? = null
) =
    Consumer<Throwable> {
        // Logs the throwable and shows the resulting message through the host.
        val message = logErrorAndGetMessage("responseAsync error -> ${it.localizedMessage}", throwable = it)
        view.showMessage(message)
        // Callers can replace the default load-more failure state; the activity passes a
        // first-page reload for unblock errors.
        if (loadMoreFailed != null) {
            loadMoreFailed()
        } else {
            ((view as BlackListActivity).adapter.loadMoreModule.loadMoreFail())
        }
        onComplete?.invoke()
    }
