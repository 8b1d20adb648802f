/*
 * Shows a room's charm leaderboard: a list of users, a header with a reset countdown and the
 * previous top user, and a row for the current user. onCreateView inflates the layout, caches the
 * views, attaches the adapter with its empty view and header, and then replays any stored
 * response. bindCharmInfo can run before or after the view exists, because it saves the response
 * in charmInfo and reaches every view through a null-safe call. Clicks go out through callback,
 * and the countdown fields keep their values between calls.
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
import com.dramerex.android.entity.response.RoomCharmInfoResp
import com.dramerex.android.feature.explore.chatroom.adapter.RoomCharmAdapter
import com.dramerex.android.widget.IsEndTextView

class CharmBoardFragment: Fragment() {
    /**
     * Kept as fields so that a non-positive countdown redisplays the previous split instead of
     * zeros.
     */
    private var days = 0L
    private var hours = 0L
    private var minutes = 0L
    private var seconds = 0L
    /**
     * These stay null until onCreateView assigns them, so binds that arrive before the view is
     * created skip their view writes.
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
     * Holds the last response given to bindCharmInfo, so onCreateView can show data that arrived
     * before the view existed.
     */
    private var charmInfo: RoomCharmInfoResp? = null
    /**
     * Set by the host; while it is null, every click in this fragment does nothing.
     */
    var callback: CharmBoardCallback? = null

    /**
     * Splits whole seconds into parts, e.g. 90061 gives 1 day, 1 hour, 1 minute, 1 second. Days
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
        // headerBinding is null until onCreateView runs, so these writes are skipped then, but the
        // fields still hold the split.
        headerBinding?.nextResetInDay?.text = days.toString()
        headerBinding?.nextResetInHour?.text = hours.toString()
        headerBinding?.nextResetInMinute?.text = minutes.toString()
        headerBinding?.nextResetInSecond?.text = seconds.toString()
    }

    /**
     * The adapter outlives any one view, so onCreateView sets its empty view, header and listener
     * again each time it runs.
     */
    private val adapter: RoomCharmAdapter = RoomCharmAdapter()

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
        // A new header is inflated for each view, so any header left from an earlier view is
        // removed first and only one is shown.
        headerBinding = HeaderContributionBoardListBinding.inflate(layoutInflater)
        if(adapter.hasHeaderLayout()) adapter.removeAllHeaderView()
        adapter.addHeaderView(headerBinding!!.root)
        // Keeps the header visible above the empty view when the list is empty.
        adapter.headerWithEmptyEnable = true
        adapter.setOnItemClickListener { _, _, position ->
            callback?.onUserClick(adapter.data[position].userId)
        }
        // Replays the stored data. This must come after the header is attached, because
        // bindCharmInfo writes into headerBinding.
        charmInfo?.let {
            bindCharmInfo(it)
        }
        // The avatar and the name both report the signed-in user's id from AppUtils.getUserId().
        rankIcon?.setOnClickListener {
            callback?.onUserClick(AppUtils.getUserId())
        }
        nameText?.setOnClickListener {
            callback?.onUserClick(AppUtils.getUserId())
        }
        rankText?.setOnClickListener {
            callback?.onRankBoardClick()
        }
        // The rank text is hidden on this board, even though the listener above stays attached.
        rankText?.visibility = View.GONE

        return view
    }

    /**
     * Saves the response, then fills the current user's row, the countdown and the previous top
     * user, and finally replaces the list. The countdown is divided by 1000 before it is split, so
     * 90061000 becomes 90061 seconds, shown as 1 day, 1 hour, 1 minute and 1 second.
     */
    fun bindCharmInfo(info: RoomCharmInfoResp) {
        val curUserInfo = info.curUserInfo
        this.charmInfo = info

        // A rank of 0 shows blank text rather than "0".
        if (curUserInfo.curUserRank != 0) {
            rankNumberText?.text = curUserInfo.curUserRank.toString()
        } else {
            rankNumberText?.text = ""
        }

        nameText?.setVipText(curUserInfo.memberType, curUserInfo.nickname)
        numText?.text = info.curUserInfo.curUserCharm.toString()
        vipRankIcon?.loadPublicPicture(info.curUserInfo.userAvatarFrame)
        vipFlag?.setVipFlag(info.curUserInfo.memberType)
        endVipFlag?.setVipFlag(info.curUserInfo.memberType)
        rankIcon?.loadDefaultAvatar(info.curUserInfo.headImg)
        updateCountdown(info.countdown / 1000)
        // Deferred through post, so refreshEndVipFlag runs after the new name text has been set
        // and the view's queue reaches it.
        nameText?.post {
            refreshEndVipFlag()
        }

        // A userId of 0 means there is no previous top user, so both header parts are hidden.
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
                // Caps the name at the screen width minus 94 dp. For example, 1080 px at density 3
                // gives 1080 − 282 = 798 px. The cap is skipped while the fragment has no context.
                headerBinding?.lastContributorName?.maxWidth = context.resources.displayMetrics.widthPixels - dpToPx(context, 94).toInt()
            }
            headerBinding?.lastContributorVipFlag?.setVipFlag(info.roomTopUserInfo.memberType)
            // The listener captures this info, so the next bind replaces it with the new user's
            // id.
            headerBinding?.lastContributorLayout?.setOnClickListener {
                callback?.onUserClick(info.roomTopUserInfo.userId)
            }
        }
        // setList replaces the whole list; an empty list shows the empty view below the header.
        adapter.setList(info.roomUserCharmList)
    }

    private fun refreshEndVipFlag() {
        endVipFlag?.setVisibility(if (nameText?.isEnd()!!) View.VISIBLE else View.GONE)
    }

    /**
     * Receives the user id from list rows, the previous top user, and the current user's avatar or
     * name, and is also told about rank text clicks.
     */
    interface CharmBoardCallback {
        fun onUserClick(userId: Int)
        fun onRankBoardClick()
    }
}
