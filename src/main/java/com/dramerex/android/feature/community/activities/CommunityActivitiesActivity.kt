/*
 * Shows a paged, pull-to-refresh list of event zones. Tapping a row logs an analytics event and
 * posts a jump-link event. The page counter drives each request: refresh resets it to 1, load-more
 * increments it, and loadEvents sends it to the presenter's service. Each subscription is handed
 * to the presenter, which observes this activity's lifecycle.
 */
package com.dramerex.android.feature.community.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHolder
import app.community.activities.CommunityActivitiesErrorConsumer
import app.community.activities.CommunityActivitiesLoadConsumer
import app.community.activities.CommunityCallback
import app.community.activities.CommunityEmptyViewAction
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.dto.QueryAdvertisementDTO
import com.dramerex.android.entity.dto.QueryHomePageAdvertisementDTO
import com.dramerex.android.event.OnJumpLinkEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject
import timber.log.Timber

@Route(path = "/router/communityActivity")
class CommunityActivitiesActivity : AbsDaggerCompatActivity(), CommunityCallback {


    @Inject
    lateinit var presenter: CommunityActivitiesPresenter
    val binding by activityViewBinding(LayoutRecyclerViewRefreshableBinding::inflate)
    val adapter by lazy { CommunityActivitiesAdapter() }
    /**
     * One-based number of the page to request next; refresh, load-more and loadEvents all share
     * it.
     */
    var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitle(R.string.community_activity, true)

        lifecycle.addObserver(presenter)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        // autoRefresh fires onRefresh, so the first page loads as soon as the screen opens.
        binding.refreshLayout.autoRefresh()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener(::onItemClick)

        adapter.loadMoreModule.apply {
            setOnLoadMoreListener(::onLoadMore)
            isEnableLoadMore = true
        }
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadEvents()
    }

    /**
     * 点击item
     */
    private fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Reads the clicked entry from this activity's adapter rather than the baseAdapter
        // parameter; here both refer to the same adapter.
        val item = adapter.data.get(position)
        val eventName = item.name
        val bundle = Bundle()
        bundle.putString("eventName", eventName)
        Timber.d("埋点事件:" + "advertise")
        // The analytics event is logged only when a Firebase instance is available; the jump-link
        // event is posted either way.
        AnalyticsHolder.firebaseAnalytics?.let {
            Timber.d("firebase埋点 event:advertise bundle:" + bundle)
            it.logEvent("advertise", bundle)
        }
        EventBus.getDefault().post(
            OnJumpLinkEvent(
                item.jumpLink, item.id, true
            )
        )
    }

    private fun onLoadMore() {
        // Incremented before loading, so after the first page has loaded the next call requests
        // page 2.
        page++
        loadEvents()
    }

    private fun loadEvents() {
        val eventZones = presenter.service.listEventZones(
            QueryHomePageAdvertisementDTO().apply {
                // Inside apply, a bare page would name the DTO's own property, so the qualified
                // reference is needed to read the activity's counter.
                page = QueryAdvertisementDTO.Page(this@CommunityActivitiesActivity.page)
            }
        )
        // One action instance is shared by the success consumer and the error consumer.
        val completeAction = CommunityEmptyViewAction(presenter)
        // subscribe on the io scheduler, observe on the main thread
        val disposable = eventZones.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                CommunityActivitiesLoadConsumer(null, completeAction, null, presenter),
                CommunityActivitiesErrorConsumer(completeAction, presenter),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        // The activity keeps no reference to this subscription, so the presenter's collection is
        // the only place it can be disposed.
        presenter.addDisposable(disposable)
    }
}
