/*
 * Shows a ranked list of guardian knights from a KnightBean, optionally topped by a header with
 * the viewing user's own rank and backed by an empty-state view. The three flags are copied into
 * the adapter in initData, so they must be set before the fragment's views are initialised;
 * bindRankList and bindApprovedRank also read isSelf and isMonthly on every call. Data arrives
 * through one of the two bind methods, each of which replaces the adapter's rows. Later pages are
 * appended straight to the public adapter by its caller, because automatic load-more is switched
 * off here.
 */
package com.dramerex.android.feature.explore.knight

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.fragmentViewBinding
import app.ext.loadDefaultAvatar
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentEpalKnightListBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.KnightBean
import com.dramerex.android.feature.explore.knight.adapter.EpalKnightListAdapter
import com.dramerex.android.feature.profile.UserProfileActivity

@Suppress("MemberVisibilityCanBePrivate")
class EpalKnightListFragment : AbsFragment() {
    /**
     * When true, bindRankList skips the personal rank header and uses the first-person empty hint;
     * together with isHeaderEnabled it also decides whether rows react to taps.
     */
    var isSelf = false
    /**
     * Selects the monthly figures (monthRank, guardTotalMonthNum) over the overall ones (rank,
     * guardTotalNum) in the header, and is passed to the adapter as monthly.
     */
    var isMonthly = false
    var isHeaderEnabled = false
    private val binding by fragmentViewBinding(FragmentEpalKnightListBinding::bind)

    /**
     * Created with the fragment rather than with its view, so callers can reach it before or after
     * the view exists; initData attaches it to the list.
     */
    val adapter: EpalKnightListAdapter = EpalKnightListAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_epal_knight_list

    override fun initData(savedInstanceState: Bundle?) {
        binding.list.adapter = adapter
        adapter.isUseEmpty = true
        // Automatic load-more is off, so the list holds only what the bind methods and outside
        // addData calls put into it.
        adapter.loadMoreModule.isEnableLoadMore = false
        adapter.monthly = isMonthly
        adapter.showCount = isHeaderEnabled
        val showCount = adapter.showCount
        // Rows are clickable only on the user's own list or when counts are shown, and a row whose
        // buyerGuardianEnabled is true never opens a profile.
        if (isSelf || showCount) {
            adapter.setOnItemClickListener { _, _, i ->
                if (!adapter.data[i].buyerGuardianEnabled) {
                    UserProfileActivity.start(adapter.data[i].userId, 4)
                }
            }
        }
    }
    /**
     * Replaces the rows with the given ranking; for someone else's list it also rebuilds the rank
     * header, and for an empty ranking it installs an empty view whose hint depends on isSelf.
     */
    @SuppressLint("InflateParams")
    fun bindRankList(it: KnightBean) {
        if (!isSelf) {
            if (it.curUserKnightRank != null) {
                // Inflated without a parent, so the header root's layout params are not applied;
                // this is why the InflateParams lint check is suppressed.
                val header = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.header_epal_knight_list, null)
                val imageView = header.findViewById<ImageView>(R.id.iv_epal_knight_top_head)
                val rankTv: TextView = header.findViewById(R.id.tv_my_rank)
                val countTv: TextView = header.findViewById(R.id.tv_my_value)
                imageView.loadDefaultAvatar(it.curUserKnightRank!!.headImg)
                if (isMonthly) {
                    // A rank of 0 or below shows as "-": monthRank 0 gives "-", monthRank 7 gives
                    // "7".
                    rankTv.text = if (it.curUserKnightRank!!.monthRank > 0) it.curUserKnightRank!!.monthRank.toString() else "-"
                    countTv.text = it.curUserKnightRank!!.guardTotalMonthNum.toString()
                } else {
                    rankTv.text = if (it.curUserKnightRank!!.rank > 0) it.curUserKnightRank!!.rank.toString() else "-"
                    countTv.text = it.curUserKnightRank!!.guardTotalNum.toString()
                }
                // Clearing first keeps exactly one header when the ranking is bound again, for
                // example on every pull-to-refresh.
                adapter.removeAllHeaderView()
                adapter.addHeaderView(header)
            }
        }
        // A fresh empty view is inflated on each empty bind and replaces the previous one.
        if (it.userGuardianKnightRankList.isEmpty()) {
            if (isSelf) {
                val viewBinding: LayoutEmptyBinding = LayoutEmptyBinding.bind(
                    LayoutInflater.from(
                        requireActivity()
                    )
                        .inflate(R.layout.layout_empty, null, false)
                )

                val hint = getString(R.string.i_no_guardian_yet)
                viewBinding.ivEmpty.setImageResource(R.mipmap.ic_empty_knight_rank)
                viewBinding.tvEmpty.text = hint

                viewBinding.ivEmpty.setVisibility(View.VISIBLE)
                viewBinding.tvEmpty.setVisibility(View.VISIBLE)

                adapter.setEmptyView(viewBinding.root)
            } else {
                val viewBinding: LayoutEmptyBinding = LayoutEmptyBinding.bind(
                    LayoutInflater.from(
                        requireActivity()
                    )
                        .inflate(R.layout.layout_empty, null, false)
                )

                val hint = getString(R.string.they_no_guardian_yet)
                viewBinding.ivEmpty.setImageResource(R.mipmap.ic_empty_knight_rank)
                viewBinding.tvEmpty.text = hint

                viewBinding.ivEmpty.setVisibility(View.VISIBLE)
                viewBinding.tvEmpty.setVisibility(View.VISIBLE)

                adapter.setEmptyView(viewBinding.root)
            }

        }
        // toMutableList copies the ranking, so later addData calls grow the adapter's own list and
        // leave the bean's list untouched.
        adapter.setNewInstance(it.userGuardianKnightRankList.toMutableList())
    }

    /**
     * Like bindRankList, but with no isSelf check: the header needs an approved current user, a
     * known own rank and a non-empty ranking, and it shows one extra label.
     */
    @SuppressLint("InflateParams")
    fun bindApprovedRank(it: KnightBean) {
        if (AppUtils.currentUser?.isApproved == true && it.curUserKnightRank != null && it.userGuardianKnightRankList.isNotEmpty()) {
                val header = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.header_epal_knight_list, null)
                val imageView = header.findViewById<ImageView>(R.id.iv_epal_knight_top_head)
                val rankTv: TextView = header.findViewById(R.id.tv_my_rank)
                val countTv: TextView = header.findViewById(R.id.tv_my_value)
                // Only this header makes tv_epal_knight_rank_100 visible; bindRankList leaves it
                // at its layout default.
                header.findViewById<TextView>(R.id.tv_epal_knight_rank_100).visibility = View.VISIBLE
                imageView.loadDefaultAvatar(it.curUserKnightRank!!.headImg)
                if (isMonthly) {
                    rankTv.text = if (it.curUserKnightRank!!.monthRank > 0) it.curUserKnightRank!!.monthRank.toString() else "-"
                    countTv.text = it.curUserKnightRank!!.guardTotalMonthNum.toString()
                } else {
                    rankTv.text = if (it.curUserKnightRank!!.rank > 0) it.curUserKnightRank!!.rank.toString() else "-"
                    countTv.text = it.curUserKnightRank!!.guardTotalNum.toString()
                }
                adapter.removeAllHeaderView()
                adapter.addHeaderView(header)
        }

        // One hint is used whatever the value of isSelf.
        if (it.userGuardianKnightRankList.isEmpty()) {
                val viewBinding: LayoutEmptyBinding = LayoutEmptyBinding.bind(
                    LayoutInflater.from(
                        requireActivity()
                    )
                        .inflate(R.layout.layout_empty, null, false)
                )

                val hint = getString(R.string.no_epal_yet)
                viewBinding.ivEmpty.setImageResource(R.mipmap.ic_empty_knight_rank)
                viewBinding.tvEmpty.text = hint

                viewBinding.ivEmpty.setVisibility(View.VISIBLE)
                viewBinding.tvEmpty.setVisibility(View.VISIBLE)
                adapter.setEmptyView(viewBinding.root)

        }
        adapter.setNewInstance(it.userGuardianKnightRankList.toMutableList())
    }
}
