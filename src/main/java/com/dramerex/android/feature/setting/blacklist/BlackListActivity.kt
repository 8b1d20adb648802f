/*
 * Shows the blocked-user list and lets the user unblock entries. onCreate registers the injected
 * presenter on the lifecycle, attaches BlackListAdapter and asks for page one. The list's
 * load-more view requests the next page. Unblocking sends a UserBlockDTO through the presenter's
 * UserApi, and both success and error end in a reload of the first page.
 */
package com.dramerex.android.feature.setting.blacklist

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.model.user.BlackListHost
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityBlacklistBinding
import com.dramerex.android.entity.dto.UserBlockDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Route(path = "/router/blacklist")
class BlackListActivity : AbsDaggerCompatActivity(), BlackListHost {
    @Inject
    lateinit var presenter: BlackListPresenter

    /**
     * Public because the presenter's consumers cast their host to this activity and fill or page
     * this adapter directly.
     */
    val adapter = BlackListAdapter()

    private val binding: ActivityBlacklistBinding by activityViewBinding(ActivityBlacklistBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(presenter)

        showActivityTitleDefault(this, R.string.blacklist)

        binding.rvBlacklist.adapter = adapter

        adapter.loadMoreModule.apply {
            // The next page is requested only through the load-more view, not automatically when
            // the list end is reached.
            isAutoLoadMore = false
            setOnLoadMoreListener { presenter.loadData(false) }
            isEnableLoadMore = true
        }

        adapter.setOnItemChildClickListener(::onRemoveClick)

        presenter.loadData(true)
    }

    private fun reloadFirstPage() {
        presenter.loadData(true)
    }

    private fun onRemoveClick(
        quickAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The adapter registers only the remove view for child clicks, so any child click here
        // unblocks the user in that row.
        val id = adapter.data[position].userId

        val dto = UserBlockDTO(id, "DISABLED")

        presenter.view.showLoading()

        // Hides the loading indicator once the request has been handled
        val onComplete = { presenter.view.dismissLoading() }

        val disposable = presenter.server
            .addBlockedUser(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                presenter.removeConsumer(
                    onComplete = onComplete,
                    onReload = ::reloadFirstPage,
                    errorCodeLoader = null,
                    "DISABLED"
                ),
                presenter.errorConsumer(onComplete, ::reloadFirstPage)
            )
        presenter.addDisposable(disposable)
    }
}
