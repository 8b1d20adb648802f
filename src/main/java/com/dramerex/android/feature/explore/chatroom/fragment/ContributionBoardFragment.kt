/*
 * Shows a room's contribution leaderboard: a list of users, a header with a reset countdown and
 * the previous top user, and a row with the current user's rank and contribution. onCreateView
 * inflates the shared board layout, caches the views, gives the adapter an empty view and a
 * header, and replays any response that was stored earlier. bindContributionInfo saves each
 * response in contributionInfo and writes to views through null-safe calls, so it may run before
 * the view exists. Clicks are forwarded through callback, and the countdown fields persist between
 * binds.
 */
package com.dramerex.android.feature.explore.chatroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ext.loadDefaultAvatar
import app.ext.loadPublicPicture
import app.ext.setVipFlag
import app.ext.setVipText
import app.model.user.AppUtils
import app.util2.dpToPx
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.databinding.HeaderContributionBoardListBinding
import com.dramerex.android.entity.response.RoomContributionInfoResp
import com.dramerex.android.feature.explore.chatroom.adapter.RoomContributionAdapter
import com.dramerex.android.widget.IsEndTextView

class ContributionBoardFragment : Fragment() {
    /**
     * Countdown parts persist, so a non-positive countdown redisplays the last values rather than
     * resetting them.
     */
    private var days = 0L
    private var hours = 0L
    private var minutes = 0L
    private var seconds = 0L
    /**
     * These are null until onCreateView runs, so binds made earlier update no views.
     */
    private var recyclerView: RecyclerView? = null
    private var headerBinding: HeaderContributionBoardListBinding? = null
    private var rankNumberText: TextView? = null
    private var rankText: TextView? = null
    private var nameText: IsEndTextView? = null
    private var numText: TextView? = null
    private var rankIcon: ImageView? = null
    private var vipFlag: ImageView? = null
    private var endVipFlag: ImageView? = null
    private var vipRankIcon: ImageView? = null
    /**
     * Holds the last response, which onCreateView rebinds once the views exist.
     */
    private var contributionInfo: RoomContributionInfoResp? = null
    /**
     * Assigned by the host; while it is null, every click here is dropped.
     */
    var callback: ContributionBoardCallback? = null

    /**
     * Splits whole seconds into parts, e.g. 3725 gives 0 days, 1 hour, 2 minutes, 5 seconds. Days
     * are split off once hours reach 24. A countdown of zero or less leaves every part
     * unchanged.
     */
    fun updateCountdown(countdown: Long) {
        if (countdown > 0) {
            days = 0L
            hours = 0L
            minutes = 0L
            seconds = countdown
            if (countdown >= 60) {
                minutes = countdown / 60
                seconds = countdown % 60
                if (minutes >= 60) {
                    hours = minutes / 60
                    minutes %= 60
                    if (hours >= 24) {
                        days = hours / 24
                        hours %= 24
                    }
                }
            }
        }
        // Skipped until onCreateView creates headerBinding, but the computed parts remain in the
        // fields.
        headerBinding?.nextResetInDay?.setText(days.toString())
        headerBinding?.nextResetInHour?.setText(hours.toString())
        headerBinding?.nextResetInMinute?.setText(minutes.toString())
        headerBinding?.nextResetInSecond?.setText(seconds.toString())
    }

    /**
     * Created once per fragment, so each onCreateView attaches it to the new RecyclerView and sets
     * its empty view and header again.
     */
    private val adapter: RoomContributionAdapter = RoomContributionAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contribution_board, container, false)
        recyclerView = view.findViewById(R.id.rv_contribution_board)
        rankNumberText = view.findViewById(R.id.tv_my_contribution_rank_number)
        rankText = view.findViewById(R.id.tv_my_contribution_rank)
        nameText = view.findViewById(R.id.tv_my_contribution_name)
        numText = view.findViewById(R.id.tv_my_contribution_num)
        rankIcon = view.findViewById(R.id.iv_my_contribution_rank)
        vipFlag = view.findViewById(R.id.iv_vip_flag)
        endVipFlag = view.findViewById(R.id.iv_end_vip_flag)
        vipRankIcon = view.findViewById(R.id.iv_my_vip_contribution_rank)
        recyclerView?.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        //设置空布局
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_view_contribution, null, false)
        adapter.setEmptyView(emptyView)
        // Each view gets a freshly inflated header, so any earlier header is removed to avoid
        // showing two.
        headerBinding = HeaderContributionBoardListBinding.inflate(layoutInflater)
        if(adapter.hasHeaderLayout()) adapter.removeAllHeaderView()
        adapter.addHeaderView(headerBinding!!.root)
        // Lets the header show together with the empty view when there are no rows.
        adapter.headerWithEmptyEnable = true
        adapter.setOnItemClickListener { _, _, position ->
            callback?.onUserClick(adapter.data[position].userId)
        }
        // Must run after the header is added, because binding writes the countdown and the
        // previous top user into headerBinding.
        contributionInfo?.let {
            bindContributionInfo(it)
        }
        // The avatar and the name both report the signed-in user's own id.
        rankIcon?.setOnClickListener {
            callback?.onUserClick(AppUtils.getUserId())
        }
        nameText?.setOnClickListener {
            callback?.onUserClick(AppUtils.getUserId())
        }
        // Unlike the charm board, the rank text stays visible here, so this click reaches
        // onRankBoardClick.
        rankText?.setOnClickListener {
            callback?.onRankBoardClick()
        }
        return view
    }

    /**
     * Saves the response, fills the current user's row and the countdown, then the previous top
     * user, and finally replaces the list. The countdown is divided by 1000 first, so 3725000
     * becomes 3725 seconds and any remainder below 1000 is dropped.
     */
    fun bindContributionInfo(info: RoomContributionInfoResp) {
        val curUserInfo = info.curUserInfo
        this.contributionInfo = info

        curUserInfo.let {
            // A rank of 0 leaves the rank text blank.
            if (it.curUserRank != 0) {
                rankNumberText?.text = it.curUserRank.toString()
            } else {
                rankNumberText?.text = ""
            }
            nameText?.setVipText(it.memberType, it.nickname)
            numText?.text = it.curUserContribution.toString()
            vipRankIcon?.loadPublicPicture(info.curUserInfo.userAvatarFrame)
            vipFlag?.setVipFlag(info.curUserInfo.memberType)
            endVipFlag?.setVipFlag(info.curUserInfo.memberType)
            rankIcon?.loadDefaultAvatar(info.curUserInfo.headImg)
            updateCountdown(info.countdown / 1000)
            // Posted so that the end-flag check runs later on the view's queue, after the new name
            // text is set.
            nameText?.post {
                refreshEndVipFlag()
            }
        }
        // A userId of 0 stands for no previous top user, so the tip and the layout are hidden.
        if (info.roomTopUserInfo.userId == 0) {
            headerBinding?.lastContributorTip?.visibility = View.GONE
            headerBinding?.lastContributorLayout?.visibility = View.GONE
        } else {
            headerBinding?.lastContributorTip?.visibility = View.VISIBLE
            headerBinding?.lastContributorLayout?.visibility = View.VISIBLE
            headerBinding?.lastContributorVipHead?.loadPublicPicture(info.roomTopUserInfo.userAvatarFrame)
            headerBinding?.lastContributorHead?.loadDefaultAvatar(info.roomTopUserInfo.headImg)
            headerBinding?.lastContributorName?.setVipText(info.roomTopUserInfo.memberType, info.roomTopUserInfo.nickname)
            val context = this.context
            if (context != null) {
                // The name is capped at the screen width minus 94 dp, e.g. 1080 − 282 = 798 px at
                // density 3. The cap is not applied when the fragment has no context.
                headerBinding?.lastContributorName?.maxWidth = context.resources.displayMetrics.widthPixels - dpToPx(context, 94).toInt()
            }
            headerBinding?.lastContributorVipFlag?.setVipFlag(info.roomTopUserInfo.memberType)
            // Captures this response, so a later bind replaces the listener with the new user's
            // id.
            headerBinding?.lastContributorLayout?.setOnClickListener {
                callback?.onUserClick(info.roomTopUserInfo.userId)
            }
        }
        // Replaces all rows; an empty list shows the empty view under the header.
        adapter.setList(info.roomUserContributionList)
    }

    private fun refreshEndVipFlag() {
        // A null nameText or an isEnd of false hides the flag.
        endVipFlag?.visibility = if(nameText?.isEnd() == true) View.VISIBLE else View.GONE
    }

    /**
     * Gets user ids from list rows, the previous top user, and the current user's avatar or name,
     * and is told when the rank text is tapped.
     */
    interface ContributionBoardCallback {
        fun onUserClick(userId: Int)
        fun onRankBoardClick()
    }
}
