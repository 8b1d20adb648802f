/*
 * Shows a paged list of users in one of two modes, collect or ask, chosen by the arguments that
 * newInstance packs into a Bundle. initData reads those arguments, registers the presenter as a
 * lifecycle observer and wires the adapter's row-tap, button-tap and load-more listeners.
 * onFirstVisible then starts the first, refreshing load. Row taps open a user profile; button taps
 * either open that user's pet page or ask the presenter to send a help request for feedId.
 */
package com.dramerex.android.feature.level.list

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentFriendsListBinding
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import app.feature.friendlist.FriendListView
import app.ext.fragmentViewBinding

class FriendListFragment : AbsDaggerFragment(), FriendListView {
    /**
     * Must be assigned before initData runs, since initData adds it as a lifecycle observer.
     */
    lateinit var presenter: FriendListPresenter
    val binding by fragmentViewBinding(FragmentFriendsListBinding::bind)
    var isFollowing = false
    var isCollect = false
    var feedId = 0
    val adapter: FriendsListAdapter by lazy { FriendsListAdapter() }
    override fun onFirstVisible() {
        // Loads only when arguments exist, because initData attaches the adapter and reads the
        // flags only in that case.
        if (arguments != null) {
            loadFollowers(true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        arguments?.apply {
            isFollowing = getBoolean("isFollowing")
            isCollect = getBoolean("isCollect")
            adapter.isCollect = isCollect
            feedId = getInt("feedId")
            binding.friendsListRecyclerView.setAdapter(adapter)
            // The loading layout stands in as the empty view until the first response fills the
            // list.
            adapter.setEmptyView(R.layout.layout_list_loading)
            adapter.setOnItemClickListener { quickAdapter, view, position ->
                onItemClick(quickAdapter, view, position)
            }
            adapter.setOnItemChildClickListener { quickAdapter, view, position ->
                onFollowButtonClick(quickAdapter, view, position)
            }
            adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_friends_list

    /**
     * isCollect picks the query type, "STEAL" or "ASK"; refresh set to true makes the presenter
     * restart at page 1, while false keeps its current page.
     */
    fun loadFollowers(refresh: Boolean) {
        presenter.loadFollowers(
            if (isCollect) "STEAL" else "ASK",
            isFollowing,
            refresh
        )
    }

    private fun onFollowButtonClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the button registered in the adapter through addChildClickViewIds is handled here.
        if (view.id == R.id.itemFriendsBtn) {
            if (isCollect) {
                BrowserActivity.openPetPage(adapter.data[position].userId)
            } else {
                // In ask mode, the request pairs the row's user id with the feedId taken from the
                // arguments.
                presenter.askForHelp(adapter.data[position].userId, feedId)
            }
        }
    }

    private fun onLoadMore() {
        loadFollowers(false)
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        UserProfileActivity.start(adapter.data[position].userId, 0)
    }

    companion object {
        fun newInstance(
            isCollect: Boolean,
            isFollowing: Boolean,
            feedId: Int
        ): FriendListFragment {
            // These keys must match the ones read in initData, or the flags fall back to false and
            // feedId falls back to 0.
            val args = Bundle()
            args.putBoolean("isCollect", isCollect)
            args.putBoolean("isFollowing", isFollowing)
            args.putInt("feedId", feedId)
            val fragment = FriendListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
