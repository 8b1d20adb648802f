/*
 * Shows a creator reward ranking, either by paid orders or by followers, as a paged list under a
 * header that holds the viewer's own rank. initData sets up the adapter, empty view, header and
 * load-more, then asks FansRewardsPresenter for the viewer's rank and the first page. The
 * presenter answers through the CreatorCallback methods loadMyRank, showRankList and
 * showRankListError. The header views are looked up in initData, so those callbacks must not
 * arrive before it has run.
 */
package com.dramerex.android.feature.creator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.creator.callback.CreatorCallback
import app.creator.callback.ScrollOffsetListener
import app.creator.callback.rewardCountdownText
import app.ext.loadDefaultAvatar
import com.dramerex.android.entity.response.CreatorRewardMyRank
import com.dramerex.android.entity.response.CreatorRewardRank
import app.util2.dpToPxInt
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentEpalKnightListBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.feature.profile.UserProfileActivity
import javax.inject.Inject
import app.ext.fragmentViewBinding

class FansRewardsFragment : AbsDaggerFragment(), CreatorCallback {

    @Inject
    lateinit var presenter: FansRewardsPresenter

    private val binding by fragmentViewBinding(FragmentEpalKnightListBinding::bind)
    /**
     * usePaidOrder on this adapter is the single flag that every request, header label and the
     * rule page read.
     */
    val adapter = CreatorRewardAdapter()
    private lateinit var emptyView: View

    /**
     * Null until the host calls setScrollListener; layout passes before then report nothing.
     */
    private var scrollListener: ScrollOffsetListener? = null

    /**
     * Header views are cached in initData and filled by loadMyRank; being lateinit, reading them
     * before initData throws.
     */
    lateinit var ivHeadImg: ImageView
    lateinit var tvTitle: TextView
    lateinit var tvTime: TextView
    private lateinit var tvRankTop: TextView
    lateinit var tvMyRank: TextView
    lateinit var tvMyValue: TextView

    override fun getLayoutId() = R.layout.fragment_epal_knight_list

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)

        binding.list.adapter = adapter
        adapter.usePaidOrder = true
        // A missing bundle or key gives false, which selects the follower ranking.
        adapter.usePaidOrder = arguments?.getBoolean("isOrderRank") ?: false

        // Built once and reused for an empty first page and for a failed refresh.
        emptyView = LayoutEmptyBinding.inflate(LayoutInflater.from(requireActivity())).apply {
            emptyImage.setImageResource(R.mipmap.ic_empty_knight_rank)
            emptyTitle.text = getString(R.string.no_data_available)
            emptyImage.visibility = View.VISIBLE
            emptyTitle.visibility = View.VISIBLE
            // Place the empty hint near the top instead of vertically centered
            (emptyContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                removeRule(RelativeLayout.CENTER_VERTICAL)
                topMargin = root.context.dpToPxInt(50).toInt()
            }
            // Inflated without a parent, the root has no layout params; it fills the width and
            // wraps its height so the hint keeps its top margin.
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }.root

        // Inflated without a parent and added to the adapter as a header, so it scrolls with the
        // rows.
        LayoutInflater.from(requireActivity()).inflate(R.layout.header_creator_reward_list, null).also {
            adapter.addHeaderView(it)
            ivHeadImg = it.findViewById(R.id.iv_creator_reward_top_head)
            tvTitle = it.findViewById(R.id.tv_tv_creator_reward_month)
            tvTime = it.findViewById(R.id.tv_creator_reward_time)
            tvRankTop = it.findViewById(R.id.tv_rank_100)
            tvMyRank = it.findViewById(R.id.tv_my_rank)
            tvMyValue = it.findViewById(R.id.tv_my_value)

            it.findViewById<TextView>(R.id.tv_creator_reward_rule).setOnClickListener {
                // The rule page gets the inverse flag: isFollow is true for the follower ranking.
                ARouter.getInstance().build("/router/creatorRewardRule")
                    .withBoolean("isFollow", !adapter.usePaidOrder)
                    .navigation()
            }

            val valueTitle = it.findViewById<TextView>(R.id.tv_my_value_title)
            valueTitle.text = getString(if (adapter.usePaidOrder) R.string.orders else R.string.followers)
        }

        // The click position is used directly as an index into adapter.data.
        adapter.setOnItemClickListener { _, _, position ->
            UserProfileActivity.start(adapter.data[position].userId, 0)
        }

        adapter.loadMoreModule.apply {
            setOnLoadMoreListener {
                // isRefresh false makes the presenter request its stored next page instead of page
                // 1.
                presenter.loadRewards(adapter.usePaidOrder, false)
            }
            isEnableLoadMore = true
        }
        val list = binding.list
        // After each layout pass, reports the list's full content height from
        // computeVerticalScrollRange so the host can follow the list's size.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            scrollListener?.onOffsetChanged(list.computeVerticalScrollRange())
        }
        // The listener is kept on the observer only while the list is attached: it is added now if
        // already attached, then added and removed as the list attaches and detaches.
        if (list.isAttachedToWindow) list.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        list.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })

        // These are two separate requests, so their responses may arrive in either order.
        presenter.loadMyRank(adapter.usePaidOrder)
        presenter.loadRewards(adapter.usePaidOrder, true)

    }

    override fun setScrollListener(listener: ScrollOffsetListener) {
        this.scrollListener = listener
    }

    override fun loadMyRank(rank: CreatorRewardMyRank) {
        // The rank came for the same flag as the list, so the header matches the rows. A rank or
        // value of zero or below shows as a dash.
        ivHeadImg.loadDefaultAvatar(rank.headImg)
        tvTitle.text = getString(R.string.creator_reward_head_title,
            getString(if (adapter.usePaidOrder) R.string.paid_order_title else R.string.follower), rank.month)
        tvTime.text = getString(R.string.creator_reward_head_time, rewardCountdownText(rank.countdown))
        tvMyRank.text = if (rank.rank > 0) rank.rank.toString() else "-"
        tvMyValue.text = if (rank.num > 0) rank.num.toString() else "-"
    }

    override fun showRankList(isRefresh: Boolean, rankList: List<CreatorRewardRank>, hasMore: Boolean) {
        // A refresh replaces all rows, while a later page is appended; the empty view is set and
        // tvRankTop hidden only when a refresh returns no rows.
        if (isRefresh) {
            if (rankList.isEmpty()) {
                adapter.setEmptyView(emptyView)
            }
            tvRankTop.visibility = if (rankList.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.setList(rankList)
        } else {
            adapter.addData(rankList)
        }
        // With more data the load-more footer stays active; otherwise loadMoreEnd stops further
        // page requests.
        if (hasMore) {
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showRankListError(isRefresh: Boolean) {
        // Marks the load-more footer as failed; a failed refresh also sets the empty view.
        adapter.loadMoreModule.loadMoreFail()
        if (isRefresh) {
            adapter.setEmptyView(emptyView)
        }
    }

}
