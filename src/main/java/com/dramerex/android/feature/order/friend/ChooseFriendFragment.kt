/*
 * One tab of the friend picker. It reads type, sellerId and checkedUserId from its arguments and
 * shows pages of Follower records through ChooseFriendAdapter; pull-to-refresh resets page to 1
 * and load-more increments it before each request. A tap does not change the selection directly:
 * it posts an OnSelectFriendEvent on the default EventBus, and every registered instance, this one
 * included, updates itself in onSelectFriendEvent. Each page of results reaches showFollowers,
 * which replaces or appends rows after removing the seller. The fragment registers with the bus in
 * initData and unregisters in onDestroy.
 */
package com.dramerex.android.feature.order.friend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import app.model.user.AppUtils
import app.order.friend.page.FriendPageErrorHandler
import app.order.friend.page.FriendRefreshCallback
import app.order.friend.page.FriendPageResponseHandler
import app.order.friend.page.FriendPageErrorConsumer
import app.order.friend.page.FriendRefreshAction
import app.order.friend.page.FriendPageResponseConsumer
import app.order.friend.page.FriendPageView
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.dto.QueryFollowerDTO
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.vo.ChooseUser
import com.dramerex.android.event.OnSelectFriendEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChooseFriendFragment : AbsDaggerFragment(), FriendPageView {

    @Inject
    lateinit var presenter: ChooseFriendPresenter

    private val adapter by lazy { ChooseFriendAdapter() }

    val binding by fragmentViewBinding(LayoutRecyclerViewRefreshableBinding::bind)

    var sellerId = 0
    var checkedUserId = 0
    var type = 1

    /**
     * The page is 1-based; showFollowers compares it with 1 to choose between replacing and
     * appending rows.
     */
    var page = 1

    override fun getLayoutId(): Int {
        return R.layout.layout_recycler_view_refreshable
    }

    /**
     * The arguments must be read first, because the adapter setup below copies type and
     * checkedUserId from them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        arguments?.run {
            type = getInt("type")
            sellerId = getInt("sellerId")
            checkedUserId = getInt("checkedUserId")
        }

        EventBus.getDefault().registerSubscriber(this)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ChooseFriendFragment.adapter
        }

        adapter.apply {
            listType = this@ChooseFriendFragment.type
            checkedUserId = this@ChooseFriendFragment.checkedUserId
            // The loading layout stays until the first response, when showFollowers swaps in the
            // real empty view.
            setEmptyView(R.layout.layout_list_loading)
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                // Tapping the row that is already checked posts null, which clears the selection;
                // any other row posts its id, with an empty string when the nickname is null. Any
                // type other than 1 takes the follower branch.
                if (type == 1) {
                    if (item.userId == this@ChooseFriendFragment.checkedUserId) {
                        EventBus.getDefault().post(OnSelectFriendEvent(null))
                    } else {
                        EventBus.getDefault()
                            .post(OnSelectFriendEvent(ChooseUser(item.userId, item.userNickname ?: "")))
                    }
                } else {
                    if (item.followerId == this@ChooseFriendFragment.checkedUserId) {
                        EventBus.getDefault().post(OnSelectFriendEvent(null))
                    } else {
                        EventBus.getDefault()
                            .post(OnSelectFriendEvent(ChooseUser(item.followerId, item.followerNickname ?: "")))
                    }
                }
            }
        }

        // A refresh starts again from page 1, so showFollowers replaces the list instead of
        // appending to it.
        binding.refreshLayout.setOnRefreshListener {
            page = 1
            loadData()
        }

        adapter.loadMoreModule.run {
            setOnLoadMoreListener {
                page++
                loadData()
            }
            isEnableLoadMore = true
        }

        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe
    fun onSelectFriendEvent(event: OnSelectFriendEvent) {
        // A null choice maps to 0, and 0 matches no row unless an item has id 0.
        checkedUserId = event.choosedUser?.userId ?: 0
        adapter.checkedUserId = checkedUserId
        // The whole list is redrawn because both the old checked row and the new one change.
        adapter.notifyDataSetChanged()
    }

    override fun showFollowers(followers: Pageable<Follower>) {
        // The empty view is installed on each response, so "no follows" is shown only after a load
        // has finished, never while loading.
        adapter.setEmptyView(
            LayoutEmptyBinding.bind(
                LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
            ).apply {
                emptyImage.setImageResource(R.mipmap.user_online_empty)
                emptyText.text = root.context.getString(R.string.empty_follow)
                emptyImage.visibility = View.VISIBLE
                emptyText.visibility = View.VISIBLE
            }.root
        )

        if (page == 1) {
            adapter.setList(filterSelf(followers.datas))
            // The size is checked before filtering. A first page of 20 rows that contains the
            // seller shows 19 rows and keeps load-more enabled.
            if (followers.datas.size < 20) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            // Later pages decide the end with hasMore instead of the page size.
            adapter.addData(filterSelf(followers.datas))
            adapter.loadMoreModule.loadMoreComplete()
            if (!followers.hasMore()) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    /**
     * Drops the seller, matching userId for type 1 and followerId for other types.
     */
    fun filterSelf(list: List<Follower>): List<Follower> {
        return if (type == 1) {
            list.filter {
                it.userId != sellerId
            }
        } else {
            list.filter {
                it.followerId != sellerId
            }
        }
    }

    // Type 1 lists the users the current user follows, type 2 the current user's followers.
    fun loadData() {
        // Both branches call the same listFollowers endpoint, sorted by edit_time in descending
        // order. They differ only in which query field carries the current user's id and in which
        // consumer and handler classes they use. Any other type sends no request.
        if (type == 1) {
            val dto = QueryFollowerDTO(page).apply {
                query.followerId = AppUtils.getUserId().toLong()
                this.page.sortField = "edit_time"
                this.page.sortType = "DESC"
            }
            val observable = presenter.service.listFollowers(dto)
            val handler = FriendRefreshAction(presenter)
            // The subscription is handed to the presenter instead of being kept by the fragment.
            presenter.addDisposable(
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FriendPageResponseConsumer(null, handler, null, presenter),
                        FriendPageErrorConsumer<Any>(handler, presenter)
                    )
            )
        } else if (type == 2) {
            val dto = QueryFollowerDTO(page).apply {
                query.userId = AppUtils.getUserId().toLong()
                this.page.sortField = "edit_time"
                this.page.sortType = "DESC"
            }
            val observable = presenter.service.listFollowers(dto)
            val handler = FriendRefreshCallback(presenter)
            presenter.addDisposable(
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        FriendPageResponseHandler(null, handler, null, presenter),
                        FriendPageErrorHandler<Any>(handler, presenter)
                    )
            )
        }
    }

    companion object {
        /**
         * The values go into the arguments Bundle, which Android restores when it recreates the
         * fragment, and initData reads them back.
         */
        fun newInstance(type: Int, sellerId: Int, checkedUserId: Int): ChooseFriendFragment {
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("sellerId", sellerId)
                putInt("checkedUserId", checkedUserId)
            }
            return ChooseFriendFragment().apply {
                arguments = bundle
            }
        }
    }
}
