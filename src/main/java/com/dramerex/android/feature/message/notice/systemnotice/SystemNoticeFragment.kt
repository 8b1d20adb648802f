/*
 * Shows one category of system notices in a list that loads more as it scrolls, and turns a tap on
 * a notice into navigation to the screen that notice concerns. newInstance stores the category in
 * the arguments, and initData reads it back and wires the adapter's placeholder view, load-more
 * listener and click listener. The injected presenter is asked for notices with true from
 * onFirstVisible and refreshIfNotEmpty, and with false from loadMore. A click reads the tapped
 * item's numeric type and, where needed, decodes its JSON extras with Gson. It then routes through
 * ARouter paths or activity helpers; exceptions raised along the way are logged and the click is
 * dropped.
 */
package com.dramerex.android.feature.message.notice.systemnotice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentSystemNoticeBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.response.NoticeCampExtras
import com.dramerex.android.entity.response.NoticeFollowExtras
import com.dramerex.android.entity.response.NoticeGameExtras
import com.dramerex.android.entity.response.NoticeMeetExtras
import com.dramerex.android.entity.response.NoticeOrderExtras
import com.dramerex.android.entity.response.NoticeRoomExtras
import com.dramerex.android.entity.response.NoticeTopicExtras
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.frame.FrameActivity
import com.dramerex.android.feature.order.detail.OrderDetailActivity
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.feature.wallet.WalletTabActivity
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import app.model.user.AppUtils.getUserId
import app.util2.openUrl
import app.model.user.AppUtils as UserManager
import app.notice.detail.MessageDetailCallback
import app.notice.detail.OpenMessageDetailAction
import app.notice.detail.OpenRoomAction
import app.ext.fragmentViewBinding
import app.ext.requireLogin
import app.log.AppLogger
import org.greenrobot.eventbus.EventBus

/**
 * Also implements MessageDetailCallback, so this fragment is handed to OpenRoomAction as the
 * callback target when a room notice is tapped.
 */
class SystemNoticeFragment : AbsDaggerFragment(), MessageDetailCallback {
    @Inject
    lateinit var presenter: SystemNoticePresenter
    /**
     * Starts as an empty string and is replaced in initData by the "notice_type" argument; every
     * presenter call passes it, and only the value "ORDER" triggers an early refresh.
     */
    private var noticeType = ""
    var rootView: View? = null
    private val binding: FragmentSystemNoticeBinding by fragmentViewBinding(FragmentSystemNoticeBinding::bind)
    override fun getLayoutId(): Int {
        return R.layout.fragment_system_notice
    }

    /**
     * Created lazily on first access, so initData, the click handler and refreshIfNotEmpty all
     * share this one adapter and its data list.
     */
    val adapter: SystemNoticeAdapter by lazy {
        SystemNoticeAdapter()
    }


    /**
     * Registered as a lifecycle observer in initData, so it receives this fragment's lifecycle
     * callbacks.
     */
    val roomManager = RoomManager()


    companion object {
        // The type is stored under "notice_type", the same key initData reads; a fragment created
        // without this factory would end up with an empty type.
        fun newInstance(type: String): SystemNoticeFragment {
            return SystemNoticeFragment().apply {
                arguments = Bundle().apply {
                    putString("notice_type", type)
                }
            }
        }
    }

    /**
     * Asks for the first batch only when the fragment first becomes visible, not in initData.
     */
    override fun onFirstVisible() {
        presenter.loadNotices(noticeType, true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // addObserver needs a LifecycleObserver, so RoomManager is one.
        lifecycle.addObserver(roomManager)
        noticeType = requireArguments().getString("notice_type", "")
        binding.systemNoticeRecyclerView.adapter = adapter

        //空数据布局
        val emptyBinding = LayoutEmptyBinding.inflate(LayoutInflater.from(requireActivity()))
        emptyBinding.emptyImage.setImageResource(R.mipmap.notice_empty_img)
        emptyBinding.emptyTitle.text = emptyBinding.root.context.getString(R.string.notice_empty_title)
        emptyBinding.emptyImage.visibility = View.VISIBLE
        emptyBinding.emptyTitle.visibility = View.VISIBLE
        emptyBinding.emptyHint.visibility = View.VISIBLE
        emptyBinding.emptyHint.text = emptyBinding.root.context.getString(R.string.notice_empty_hint)
        rootView = emptyBinding.root

        adapter.apply {
            // The loading layout is what the adapter shows while its data list is empty; the
            // inflated empty-notice view is kept in rootView instead.
            setEmptyView(R.layout.layout_list_loading)
            loadMoreModule.apply {
                // Each load-more event goes to the presenter with false, as opposed to the true
                // used for first and refresh loads.
                setOnLoadMoreListener { loadMore() }
                isEnableLoadMore = true
            }
            // The adapter itself (this inside apply) and the fragment are passed along, so
            // onNoticeClick reads the item from that adapter's data.
            setOnItemClickListener { adapter1, view, position ->
                onNoticeClick(this, this@SystemNoticeFragment, adapter1, view, position)
            }
        }

        // Only the order category refreshes here, and refreshIfNotEmpty does nothing unless the
        // list already holds items.
        if (noticeType == "ORDER") {
            refreshIfNotEmpty()
        }
    }

    private fun loadMore() {
        presenter.loadNotices(noticeType, false)
    }

    /**
     * Any type without a matching branch falls through the when untouched, so the tap does
     * nothing.
     */
    private fun onNoticeClick(adapter: SystemNoticeAdapter, fragment: SystemNoticeFragment, adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        // Gson parsing, the toInt conversion and navigation all run inside this try, so any
        // Exception here is logged instead of escaping the click listener.
        try {
            when (item.type) {
                101 -> {
                    ARouter.getInstance().build("/router/games").navigation()
                }
                //进入游戏
                102 -> {
                    // If the user is logged out or not approved, control skips the block and ends
                    // at the "/router/become" route.
                    if (UserManager.isLoggedIn() && UserManager.currentUser.isApproved()) {
                        val skillId = Gson().fromJson(item.extras, NoticeGameExtras::class.java)
                        // Decides between two screens: productId 5 opens game settings with
                        // skillId 5, while 0 or less opens the game list. Both paths return so the
                        // become route is not reached.
                        if (skillId.productId > 0) {
                            ARouter.getInstance().build("/router/gameSetting")
                                .withInt("skillId", skillId.productId)
                                .navigation()
                            return
                        } else {
                            ARouter.getInstance().build("/router/games").navigation()
                            return
                        }
                    }
                    ARouter.getInstance().build("/router/become").navigation()
                }
                //话题评论
                103 -> {
                    val topicExtras = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                    launchTopicDetail(topicExtras.topicId, topicExtras.commentId)
                }
                104 -> {
                    // Same extras class as 103, but the commentId is sent as the reply to scroll
                    // to, so topCommentId stays 0.
                    val likes = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                    launchTopicDetail(likes.topicId, replyId = likes.commentId)
                }

                //订单
                201,
                203,
                205,
                207,
                208,
                209,
                211
                -> {
                    // The odd order codes pass true as the second argument, the even codes below
                    // and 842 pass false; both read orderNo from the same extras class.
                    val order = Gson().fromJson(item.extras, NoticeOrderExtras::class.java)
                    OrderDetailActivity.startOrderDetail(order.orderNo, true)
                }
                202,
                204,
                206,
                210,
                212,
                213
                -> {

                    val order = Gson().fromJson(item.extras, NoticeOrderExtras::class.java)
                    OrderDetailActivity.startOrderDetail(order.orderNo, false)
                }

                301,
                401 -> {
                    val follow = Gson().fromJson(item.extras, NoticeFollowExtras::class.java)
                    UserProfileActivity.navigate(follow.userId, 0)
                }
                601 -> {
                    ARouter.getInstance().build("/router/coupons").navigation()
                }
                701 -> {
                    BrowserActivity.openPetPage(UserManager.getUserId())
                }

                //开启房间
                803, 826 -> {
                    val extra = Gson().fromJson(item.extras, NoticeRoomExtras::class.java)
                    // requireLogin receives the room action built from the parsed extras together
                    // with this fragment as callback.
                    requireLogin(OpenRoomAction(fragment, extra))
                }
                //发起聊天
                805 -> {
                    val meetId = Gson().fromJson(item.extras, NoticeMeetExtras::class.java)
                    if (meetId.userIdList.isNotEmpty()) {
                        // The loop keeps overwriting the value, so the last id in userIdList that
                        // differs from the current user wins. For [7, 3] with current user 3, the
                        // chosen id is 7. If every id is the current user, element keeps its
                        // default of 0.
                        val userId = Ref.IntRef()
                        for (id in meetId.userIdList) {
                            //如果和自己相同跳过
                            if (id == getUserId()) {
                                continue
                            }
                            userId.element = id
                        }
                        // The IntRef is handed over as the mutable holder, not its element value.
                        requireLogin(OpenMessageDetailAction(userId))
                    }
                }
                840 -> PlusSubscribeActivity.navigateToSelf()
                842 -> {
                    val order = Gson().fromJson(item.extras, NoticeOrderExtras::class.java)
                    OrderDetailActivity.startOrderDetail(order.orderNo, false)
                }
                882 -> {
                    // When logged out nothing happens; when logged in, an approved user goes to
                    // game choice with isBecomeEapl true and anyone else goes to the become route.
                    if (UserManager.isLoggedIn()) {
                        if (UserManager.currentUser.isApproved()) {
                            ARouter.getInstance().build("/router/chooseGame")
                                .withBoolean("isBecomeEapl", true)
                                .navigation()
                        } else {
                            ARouter.getInstance().build("/router/become").navigation()
                        }
                    }
                }
                885 -> {
                    ARouter.getInstance().build("/router/coupons").navigation()
                }
                878 -> {
                    val topicExtras = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                    // bizId doubles as comment or reply id depending on bizType; any other bizType
                    // opens the topic with both ids left at 0.
                    when (topicExtras.bizType) {
                        "COMMENT" -> launchTopicDetail(topicExtras.topicId, topicExtras.bizId)
                        "REPLY" -> launchTopicDetail(topicExtras.topicId, replyId = topicExtras.bizId)
                        else -> launchTopicDetail(topicExtras.topicId)
                    }
                }
                879 -> {
                    val topicExtras = Gson().fromJson(item.extras, NoticeTopicExtras::class.java)
                    launchTopicDetail(topicExtras.topicId)
                }
                880 -> {
                    ARouter.getInstance().build("/router/ordersTab").navigation()
                }
                808,
                809,
                810
                -> {
                    ARouter.getInstance().build("/router/ordersTab")
                        .navigation()
                }
                812,
                813,
                814,
                815 -> {
                    ARouter.getInstance().build("/router/main")
                        .navigation()
                    // The event is posted right after the main-screen route is started, with the
                    // two arguments 0 and 1.
                    EventBus.getDefault().post(OnHomeTabChanged(0, 1))
                }
                817,
                818,
                819,
                820,
                821,
                822,
                823,
                824 -> {
                    ARouter.getInstance().build("/router/plusSubscribe").navigation()
                }

                859,
                860,
                861,
                862,
                863,
                864,
                865,
                866
                -> {
                    ARouter.getInstance().build("/router/plusSubscribe").navigation()
                }
                828,
                830 -> {
                    BrowserActivity.openPetPage(UserManager.getUserId())
                }
                829 -> {
                    BrowserActivity.openWeeklyPetPage()
                }
                831,
                832 -> {
                    UserProfileActivity.navigate(UserManager.getUserId(), 4)
                }
                833, 836 -> {
                    ARouter.getInstance().build("/router/games").navigation()
                }
                835 -> {
                    val data = Gson().fromJson(item.extras, NoticeCampExtras::class.java)
                    // The link comes straight from the notice's linkUrl and is opened with the
                    // fragment's context.
                    openUrl(fragment.requireContext(), data.linkUrl)

                }
                837 -> {
                    ARouter.getInstance().build("/router/merchantStore").navigation()
                }
                838 -> {
                    if (UserManager.isLoggedIn()) {
                        FrameActivity.openFrameOfUser(UserManager.getUserId())
                    }

                }
                853 -> {
                    // Unlike the other topic cases, the id comes from item.bizId through toInt(),
                    // not from the extras JSON.
                    ARouter.getInstance().build("/router/topicDetail").withInt("topicId", item.bizId.toInt()).navigation()
                }
                854 -> {
                    ARouter.getInstance().build("/router/creator").navigation()
                }
                855->{
                    ARouter.getInstance().build("/router/epalPromotions").navigation()
                }
                856,
                857 -> {
                    BrowserActivity.openPetPage(
                        UserManager.getUserId(),
                        feed = true
                    )
                }
                869 -> {
                    openCreator(1)
                }
                870 -> {
                    openCreator(2)
                }
                871 -> {
                    PlusSubscribeActivity.navigateToSelf()
                }
                872,
                873 -> {
                    openCreator(1)
                }
                874 -> {
                    WalletTabActivity.start()
                }
                875,
                876 -> {
                    openCreator(2)
                }
            }
        } catch (e: Exception) {
            // The message text says json parsing, but the log covers every Exception caught above.
            AppLogger.logError("SystemNoticeFragment json解析字段出错 ${e.localizedMessage}")
        }
    }

    fun refreshIfNotEmpty() {
        // Returns early if Dagger has not yet injected the presenter, since touching an
        // uninitialized lateinit throws.
        if (!this::presenter.isInitialized)
            return
        // Reloads with true only when items are already shown; an empty list is left for
        // onFirstVisible to fill.
        if (adapter.data.isNotEmpty())
            presenter.loadNotices(noticeType, true)
    }
}

/** Opens the topic, scrolled to the comment (commentId) or the reply (replyId) when one is given. */
private fun launchTopicDetail(topicId: Int, commentId: Int = 0, replyId: Int = 0) {
    // Both ids are always sent; for example, launchTopicDetail(12, replyId = 7) sends topicId 12,
    // topCommentId 0 and topReplyId 7.
    ARouter.getInstance().build("/router/topicDetail").withInt("topicId", topicId)
        .withInt("topCommentId", commentId).withInt("topReplyId", replyId).navigation()
}

/** Opens the creator centre, naming the tab the notice is about. */
private fun openCreator(tab: Int) {
    // Types 869, 872 and 873 pass tab 1, and 870, 875 and 876 pass tab 2.
    ARouter.getInstance().build("/router/creator").withInt("tab", tab).navigation()
}
