/*
 * Shows a paged, pull-to-refresh list of users in one of three modes chosen by type, with
 * follow/unfollow toggles and an optional select-friend mode. initData injects the routed
 * arguments and wires the adapter's callbacks, and onFirstVisible makes the first request through
 * loadFollowers, which picks a presenter call by type and isImFollow. Results arrive through the
 * FollowRequestCallback overrides renderFollowers and stopRefresh. The shared page counter drives
 * the flow: refresh and follow events reset it to 1, load-more increments it, and renderFollowers
 * replaces the list on page 1 and appends on later pages.
 */
package com.dramerex.android.feature.follow

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.user.AppUtils
import app.follow.callback.FollowRequestCallback
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.databinding.LayoutRecyclerViewRefreshableBinding
import com.dramerex.android.entity.response.Follower
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.event.OnFollowEvent
import com.dramerex.android.feature.explore.knight.select.SelectFriendActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/followFragment")
class FollowFragment : AbsDaggerFragment(), FollowRequestCallback {

    // 1: following, 2: followers, 3: visitors
    @Autowired
    @JvmField
    var type: Int = 1

    /**
     * This is the user whose lists are loaded when isImFollow is false, and onFollowChanged
     * compares it with the current user.
     */
    @Autowired
    @JvmField
    var userId: Long = 0

    /**
     * When true, taps in modes 1 and 2 call presenter.removeFollower instead of navigating or
     * toggling, and the adapter shows its invite variant.
     */
    @Autowired
    @JvmField
    var isSelectFriend: Boolean = false

    /**
     * This flag selects the presenter load call, the id used for navigation in mode 2, and which
     * status field a follow toggle reads and writes.
     */
    @Autowired
    @JvmField
    var isImFollow: Boolean = false

    /**
     * This is lateinit and is not assigned here, so it must be set before loadFollowers or any tap
     * runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: FollowerPresenter

    /**
     * It is bound in initData, which is why stopRefresh checks isInitialized before touching it.
     */
    lateinit var binding: LayoutRecyclerViewRefreshableBinding

    /**
     * The page number is 1-based and is read by renderFollowers to choose between replacing and
     * appending rows.
     */
    var page = 1

    val adapter: FollowerAdapter by lazy {
        FollowerAdapter()
    }

    /**
     * The row's id field depends on the mode: userId in mode 1, followerId in mode 2 (userId if
     * isImFollow), and visitorId converted to Int in mode 3. Any other type does nothing.
     */
    private fun onItemClick(
        quickAdapter: BaseQuickAdapter<*, *>?,
        itemView: View?,
        position: Int
    ) {
        when (type) {
            1 -> if (isSelectFriend) {
                presenter.removeFollower(adapter.data[position].userId)
            } else {
                UserProfileActivity.navigate(adapter.data[position].userId, 0)
            }
            2 -> if (isSelectFriend) {
                presenter.removeFollower(adapter.data[position].followerId)
            } else {
                if (isImFollow) {
                    UserProfileActivity.navigate(adapter.data[position].userId, 0)
                } else {
                    UserProfileActivity.navigate(adapter.data[position].followerId, 0)
                }
            }
            3 -> UserProfileActivity.navigate(adapter.data[position].visitorId.toInt(), 0)
        }
    }

    /**
     * Toggles are optimistic: the row's status string is flipped locally before followOrCancel is
     * sent, and then the whole list is redrawn. Tapping your own row only shows a toast.
     */
    private fun onItemChildClick(
        quickAdapter: BaseQuickAdapter<*, *>?,
        itemView: View?,
        position: Int
    ) {
        val follower = adapter.data[position]
        when (type) {
            1 -> {
                if (isSelectFriend) {
                    presenter.removeFollower(follower.userId)
                    return
                }
                if (AppUtils.isCurrentUser(follower.userId)) {
                    showToast(R.string.cannot_follow_self)
                    return
                }
                if (isImFollow) {
                    // Any value other than "FOLLOWED", including null or empty, counts as not
                    // followed. For example, "CANCELED" becomes "FOLLOWED" and sends
                    // followOrCancel(userId, true).
                    if (!TextUtils.isEmpty(follower.followedStatus) && follower.followedStatus == "FOLLOWED") {
                        follower.followedStatus = "CANCELED"
                        presenter.followOrCancel(follower.userId, false)
                    } else {
                        follower.followedStatus = "FOLLOWED"
                        presenter.followOrCancel(follower.userId, true)
                    }
                } else {
                    // When viewing another user's list, the current user's own relation is kept in
                    // currentFollowedUserStatus rather than followedStatus.
                    if (!TextUtils.isEmpty(follower.currentFollowedUserStatus) && follower.currentFollowedUserStatus == "FOLLOWED") {
                        follower.currentFollowedUserStatus = "CANCELED"
                        presenter.followOrCancel(follower.userId, false)
                    } else {
                        follower.currentFollowedUserStatus = "FOLLOWED"
                        presenter.followOrCancel(follower.userId, true)
                    }
                }
                adapter.notifyDataSetChanged()
            }
            2 -> {
                if (isSelectFriend) {
                    presenter.removeFollower(follower.followerId)
                    return
                }

                // The self-check uses the same id that followOrCancel receives in the branch
                // below, userId or followerId depending on isImFollow.
                if (AppUtils.isCurrentUser(if (isImFollow) follower.userId else follower.followerId)) {
                    showToast(R.string.cannot_follow_self)
                } else {
                    if (isImFollow) {
                        if (!TextUtils.isEmpty(follower.followedStatus) && follower.followedStatus == "FOLLOWED") {
                            follower.followedStatus = "CANCELED"
                            presenter.followOrCancel(follower.userId, false)
                        } else {
                            follower.followedStatus = "FOLLOWED"
                            presenter.followOrCancel(follower.userId, true)
                        }
                    } else {
                        if (!TextUtils.isEmpty(follower.currentFollowedFollowerStatus) && follower.currentFollowedFollowerStatus == "FOLLOWED") {
                            follower.currentFollowedFollowerStatus = "CANCELED"
                            presenter.followOrCancel(follower.followerId, false)
                        } else {
                            follower.currentFollowedFollowerStatus = "FOLLOWED"
                            presenter.followOrCancel(follower.followerId, true)
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                // Visitor rows follow the same toggle pattern with their own status field and the
                // visitorId converted to Int.
                if (AppUtils.isCurrentUser(follower.visitorId.toInt())) {
                    showToast(R.string.cannot_follow_self)
                } else {
                    if (!TextUtils.isEmpty(follower.currentFollowedVisitorStatus) && follower.currentFollowedVisitorStatus == "FOLLOWED") {
                        follower.currentFollowedVisitorStatus = "CANCELED"
                        presenter.followOrCancel(follower.visitorId.toInt(), false)
                    } else {
                        follower.currentFollowedVisitorStatus = "FOLLOWED"
                        presenter.followOrCancel(follower.visitorId.toInt(), true)
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Resetting page to 1 makes renderFollowers replace the list instead of appending.
     */
    private fun onRefresh(it: RefreshLayout) {
        page = 1
        loadFollowers()
    }

    /**
     * The page is incremented before the request, so the response arrives with page above 1 and is
     * appended.
     */
    private fun onLoadMore() {
        page++
        loadFollowers()
    }

    override fun getLayoutId(): Int = R.layout.layout_recycler_view_refreshable

    /**
     * The first load waits until the fragment is first visible, not until it is created.
     */
    override fun onFirstVisible() {
        loadFollowers()
    }

    /**
     * inject must run before the adapter flags are copied from type, isSelectFriend and
     * isImFollow, or their defaults would be used. requireView needs the view to exist already.
     */
    override fun initData(bundle: Bundle?) {
        EventBus.getDefault().registerSubscriber(this)
        ARouter.getInstance()
            .inject(this)
        binding = LayoutRecyclerViewRefreshableBinding.bind(requireView())
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        adapter.viewType = type
        adapter.showInvite = isSelectFriend
        adapter.isSelf = isImFollow
        // The loading layout shows until renderFollowers installs the real empty view.
        adapter.setEmptyView(R.layout.layout_list_loading)
        adapter.setOnItemClickListener { quickAdapter, view, position -> onItemClick(quickAdapter, view, position) }
        adapter.setOnItemChildClickListener { quickAdapter, view, position -> onItemChildClick(quickAdapter, view, position) }
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        adapter.loadMoreModule.isEnableLoadMore = true

    }

    /**
     * This matches the registerSubscriber call in initData, so the fragment stops receiving follow
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    /**
     * A follow change reloads from page 1 only when the list belongs to the current user and the
     * mode is not visitors.
     */
    @Subscribe
    fun onFollowChanged(event: OnFollowEvent) {
        if (AppUtils.isCurrentUser(userId.toInt())) {
            if (type != 3) {
                page = 1
                loadFollowers()
            }
        }
    }

    /**
     * This can be called before initData has bound the view, and the guard avoids the lateinit
     * failure in that case.
     */
    override fun stopRefresh() {
        if (::binding.isInitialized) {
            binding.refreshLayout.finishRefresh()
        }
    }

    /**
     * A fresh empty view is inflated on every response, so an empty result shows the "empty
     * follow" image and text instead of the loading layout.
     */
    override fun renderFollowers(followers: Pageable<Follower>) {
        val binding = LayoutEmptyBinding.bind(
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false)
        )
        binding.ivEmpty.setImageResource(R.mipmap.user_online_empty)
        binding.tvEmpty.text = binding.root.context.getString(R.string.empty_follow)
        binding.ivEmpty.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.VISIBLE
        adapter.setEmptyView(binding.root)

        // On the first page in select-friend mode, tab 0 or tab 1 of SelectFriendActivity's tab
        // layout gets its title set. Any other host activity is skipped.
        if (page == 1) {
            if (type == 1 && isSelectFriend) {
                activity?.let {
                    if (it !is SelectFriendActivity) {
                        return@let
                    }
                    it.findViewById<TabLayout>(R.id.selectFriendTabLayout).getTabAt(0)?.setText(it.getString(R.string.following))
                }
            }
            if (type == 2 && isSelectFriend) {
                activity?.let {
                    if (it !is SelectFriendActivity) {
                        return@let
                    }
                    it.findViewById<TabLayout>(R.id.selectFriendTabLayout).getTabAt(1)?.setText(it.getString(R.string.followers))
                }
            }
            adapter.setList(followers.datas)
            // A first page of fewer than 20 items, for example 12, ends load-more at once. Exactly
            // 20 items leave it enabled.
            if (followers.datas.size < 20) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        } else {
            // Later pages are appended, the pending load-more is marked complete, and paging ends
            // once hasMore reports false.
            adapter.addData(followers.datas)
            adapter.loadMoreModule.loadMoreComplete()
            if (!followers.hasMore()) {
                adapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    /**
     * Modes map to presenter calls as follows: 1 uses reload(page) for your own list or
     * loadFollowersInfo(userId, page) otherwise. 2 uses loadFollowersInfo(page) or
     * loadFollowedInfo(userId, page). 3 always uses loadVisitorInfo(userId, page).
     */
    fun loadFollowers() {
        when (type) {
            1 -> if (isImFollow) {
                presenter.reload(page)
            } else {
                presenter.loadFollowersInfo(userId, page)
            }

            2 -> if (isImFollow) {
                presenter.loadFollowersInfo(page)
            } else {
                presenter.loadFollowedInfo(userId, page)
            }

            3 -> presenter.loadVisitorInfo(userId, page)
        }
    }

}
