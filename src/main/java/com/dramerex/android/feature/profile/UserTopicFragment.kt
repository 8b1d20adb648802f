/*
 * Lists either the topics a user posted or the topics they liked, chosen by the type argument.
 * initData reads userId and type. loadData builds a paged query, fetches it on the io scheduler
 * and delivers the results on the main thread to the presenter's consumers. showError and
 * finishRefresh re-enable pull-to-refresh and install empty-state views. A topic stick change
 * event triggers a reload.
 */
package com.dramerex.android.feature.profile

import android.os.Bundle
import app.community.topic.callback.TopicLoadErrorReporter
import app.community.topic.callback.TopicLoadingHideAction
import app.community.topic.callback.TopicRefreshLoadConsumer
import app.ui.filter.EmptyView
import com.dramerex.android.R
import com.dramerex.android.entity.dto.QueryTopicDTO
import com.dramerex.android.event.OnTopicStickChangeEvent
import com.dramerex.android.feature.community.topic.TopicFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe

class UserTopicFragment : TopicFragment() {

    private var userId = 0

    private var type = 0

    override fun loadData(page: Int, refresh: Boolean) {
        val model = QueryTopicDTO()
        model.userId = userId
        model.page.pn = page
        // Each request asks for page number `page` with 20 items per page.
        model.page.ps = 20
        // Any type other than USER_TOPIC_LIST, including the default 0, loads the liked list.
        val observable = if (type == USER_TOPIC_LIST)
            presenter.service.getUserTopicList("https://community.app.example/topic/v5/user-topic-list", model)
        else
            presenter.service.getLikedTopicList("https://community.app.example/topic/v5/liked-topic-list", model)

        // One hide action is shared by the success consumer and the error consumer, so the loading
        // state ends either way.
        val hideAction = TopicLoadingHideAction(presenter)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                TopicRefreshLoadConsumer<Any>(null, hideAction, null, presenter),
                TopicLoadErrorReporter<Any>(hideAction, presenter),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
        // The subscription is registered with the presenter so the presenter can dispose of it.
        presenter.addDisposable(disposable)
    }

    override fun showError(errorMsg: String) {
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.finishRefresh()
        // With no items loaded, the error is shown as an empty view with a reload button. With
        // items loaded beyond page 1, pageIndex steps back by one and load-more is marked failed.
        // On page 1 with existing items, only the refresh state is reset.
        if (adapter.data.isEmpty()) {
            val emptyView = EmptyView(requireContext())
            emptyView.setImageAndText(R.mipmap.topic_empty_img, R.string.topic_empty, false)
            // An empty message falls back to the generic empty text.
            emptyView.setSubtitle(if (errorMsg.isNullOrEmpty()) getString(R.string.empty_epal_message) else errorMsg)
            emptyView.setTopMargin(80)
            emptyView.setButton(R.string.reload) {
                // Reloads the current pageIndex with the parent's default for refresh.
                loadData(pageIndex)
            }
            adapter.setEmptyView(emptyView.viewBind.root)
        } else if (pageIndex > 1) {
            pageIndex--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun finishRefresh() {
        binding.refreshLayout.isEnabled = true
        binding.refreshLayout.finishRefresh()
        // On a normal finish, the empty view has no subtitle or button and appears only if the
        // list is empty.
        val emptyView = EmptyView(requireContext())
        emptyView.setImageAndText(R.mipmap.topic_empty_img, R.string.topic_empty, false)
        emptyView.setTopMargin(80)
        adapter.setEmptyView(emptyView.viewBind.root)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        userId = arguments?.getInt("userId") ?: 0
        type = arguments?.getInt(USER_FEEDS_TYPE) ?: 0

        // Only the user's own topic list marks the adapter as belonging to the current user.
        adapter.isCurrentUser = type == USER_TOPIC_LIST
    }

    /**
     * Handled through EventBus. Any stick change reloads the list, passing false to refresh.
     */
    @Subscribe
    fun onTopicStickChangeEvent(event: OnTopicStickChangeEvent) {
        refresh(false)
    }

    companion object {
        /**
         * Argument key read in initData; the tab host stores USER_TOPIC_LIST or LIKE_TOPIC_LIST
         * under it.
         */
        const val USER_FEEDS_TYPE = "type"

        const val USER_TOPIC_LIST = 1

        const val LIKE_TOPIC_LIST = 2
    }
}
