/*
 * Drives a paged list of user cards and a "post" button that is locked by a cooldown countdown.
 * initData wires the adapter, pull-to-refresh, load-more and clicks, and every load goes through
 * requestCards to the presenter. The presenter answers through the ImmediatelyView callbacks
 * showCard and updateEmptyView. EventBus events and onResume restart the countdown or reload the
 * list. The countdown timer, remaining time, page and last refresh time are shared between these
 * paths.
 */
package com.dramerex.android.feature.immediately

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.helper.PreferencesStore
import app.analytics.AnalyticsHolder
import app.immediately.ui.ImmediatelyDeleteDialogListener
import app.immediately.ui.ImmediatelyReportListener
import app.immediately.ui.ImmediatelyView
import app.immediately.ui.ImmediatelyViewClickConsumer
import app.model.user.AppUtils
import app.util2.BindingCallback
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.ext.showSingleButtonDialog
import app.ui.filter.EmptyView
import app.ui.filter.LoadMoreEndView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentImmediatelyBinding
import com.dramerex.android.entity.response.ImmediatelyCard
import com.dramerex.android.event.OnImmediatelyPostEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.event.OnScrollToTopEvent
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import com.dramerex.android.widget.ActionSheetDialog
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.showSingleButtonDialogDefault
import app.ext.unregisterSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Implements ImmediatelyView so the presenter can call back into it, and BindingCallback so the
 * countdown is stopped when the view binding is torn down.
 */
class ImmediatelyFragment : AbsDaggerFragment(), ImmediatelyView, BindingCallback {

    val binding: FragmentImmediatelyBinding by fragmentViewBinding(FragmentImmediatelyBinding::bind)

    @Inject
    lateinit var presenter: ImmediatelyPresenter

    val adapter by lazy { ImmediatelyAdapter() }

    /**
     * Epoch milliseconds of the last first-page request; it starts at 0, so the first onResume
     * always refreshes.
     */
    private var lastRefreshTime: Long = 0L
    private var countdownTimer: CountDownTimer? = null
    /**
     * A value of 0 means no cooldown, and updateCountdownText then enables the post button.
     */
    private var countdownRemaining: Long = 0L
    /**
     * Page 1 means the next request starts from the top with no cursor; above 1, requestCards
     * sends the last card's id as a cursor.
     */
    var page = 1
    /**
     * Background drawable ids indexed by adapter position, so a card keeps the same background
     * when it is rebound.
     */
    private val cardLayouts = ArrayList<Int>()

    /**
     * Cancels the timer before the binding goes away, so no later tick writes to the button.
     */
    override fun bind(destroyingBinding: ViewBinding) {
        stopCountdown()
    }

    override fun getLayoutId() = R.layout.fragment_immediately

    override fun onFirstVisible() {
        // The tips dialog is shown only once
        lifecycleScope.launch {
            // A stored 0, which is also the default, means the tips dialog has not been shown yet.
            val readTips = PreferencesStore.getIntSuspend(
                requireContext(),
                "main_immediately",
                0
            )
            if (readTips != 0) return@launch
            // The flag is saved before the dialog appears, so the tips show once even if the
            // dialog is never confirmed.
            PreferencesStore.putIntSuspend(
                requireContext(),
                "main_immediately",
                1
            )
            requireActivity().showSingleButtonDialogDefault(
                getString(R.string.immediately_tips_title),
                getString(R.string.immediately_tips_content),
                getString(R.string.i_know)
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Lets the presenter react to this fragment's lifecycle.
        lifecycle.addObserver(presenter)
        // Paired with the unregister call in onDestroyView.
        EventBus.getDefault().registerSubscriber(this)
        with(binding) {
            // Pull-to-refresh stays off until updateEmptyView re-enables it after a load finishes.
            refreshLayout.isEnabled = false
            refreshLayout.setOnRefreshListener { requestCards(true) }
            // Keeps the empty view hidden until updateEmptyView decides the list really is empty.
            adapter.isUseEmpty = false
            with(adapter.loadMoreModule) {
                isEnableLoadMore = true
                loadMoreView = LoadMoreEndView().apply {
                    endHint = getString(R.string.immediately_no_more)
                }
                isAutoLoadMore = true
                // Scrolling to the end requests the next page using the last card's id as the
                // cursor.
                setOnLoadMoreListener {
                    requestCards(false)
                }
                isEnableLoadMore = true
            }
            adapter.setOnItemChildClickListener { _, view, position ->
                val item = adapter.data.get(position)
                when (view.id) {
                    R.id.headLayout,
                    R.id.userInfoLayout -> {
                        UserProfileActivity.start(item.userId, 0)
                    }

                    R.id.btnChat -> {
                        val otherUserId = item.userId
                        AnalyticsHolder.logEvent("instantclick")
                        MessageDetailActivity.start(otherUserId)
                    }

                    R.id.btnMore -> {
                        ActionSheetDialog(requireContext()).apply {
                            // Report is offered only on another user's card when the current
                            // account type is not 2; own cards, and any card seen by account type
                            // 2, get Delete instead.
                            if (item.userId != AppUtils.getUserId() && AppUtils.currentUser.accountType != 2) {
                                addItem("Report",
                                    ImmediatelyReportListener()
                                )
                            } else {
                                addItem(
                                    "Delete",
                                    ImmediatelyDeleteDialogListener(
                                        this@ImmediatelyFragment,
                                        item
                                    )
                                )
                            }
                        }.show()
                    }
                }
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Spacing is given in dp and converted to pixels for the current screen density.
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    dpToPx(requireContext(), 8).toInt(),
                    dpToPx(requireContext(), 16).toInt(),
                    dpToPx(requireContext(), 8).toInt(),
                    dpToPx(requireContext(), 16).toInt()
                )
            )
            recyclerView.adapter = adapter
            // Post button clicks go to ImmediatelyViewClickConsumer, and errors in the click
            // stream go to ClickErrorLogger.
            mapOf(btnPost to ImmediatelyViewClickConsumer<Unit>(btnPost, this, this@ImmediatelyFragment)).forEach { (view, consumer) ->
                view.clicks().subscribe(consumer, ClickErrorLogger)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImmediatelyPostEvent(event: OnImmediatelyPostEvent) {
        // After a post the cooldown starts locally at 30 minutes, which is 1,800,000 ms, without
        // waiting for the server card.
        startCountdown(30 * 60 * 1000L)
        requestCards(true)
        requireActivity().showSingleButtonDialog(
            getString(R.string.immediately_post_success_title),
            getString(R.string.immediately_post_success_content),
            getString(R.string.i_know)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        // Any login change clears the countdown; on success the card state and the list are
        // reloaded for the new user.
        stopCountdown()
        if (event.loginSuccess) {
            presenter.loadCard(false)
            requestCards(true)
        }
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // Refreshes on resume only if more than 5 minutes (300,000 ms) have passed since the last
        // first-page request.
        if (currentTime - lastRefreshTime > 5 * 60 * 1000L) {
            requestCards(true)
        }
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread; the isResumed check
     * limits the scroll to the visible fragment.
     */
    @Subscribe
    fun onScrollToTopEvent(event: OnScrollToTopEvent) {
        if (!isResumed) return
        binding.recyclerView.scrollToPosition(0)
        binding.appBarLayout.setExpanded(true)
    }

    /**
     * A refresh re-queries the card state, shows the refresh animation and resets paging;
     * otherwise it continues from the current page.
     */
    fun requestCards(refresh: Boolean) {
        if (refresh) {
            presenter.loadCard(false)
            // Refresh is disabled during the load so it cannot be triggered again; updateEmptyView
            // turns it back on.
            binding.refreshLayout.setEnabled(false)
            binding.refreshLayout.autoRefresh(200, 300, 1f, true)
            page = 1
        }
        if (page == 1) {
            lastRefreshTime = System.currentTimeMillis()
        }
        if (page > 1) {
            // The second argument is the first card's id only when that card belongs to the
            // current user, otherwise it is null.
            val userId = adapter.getItem(0).let {
                if (it.userId == AppUtils.getUserId()) it.id else null
            }
            presenter.loadList(adapter.data.last().id, userId)
        } else {
            presenter.loadList(null, null)
        }
    }

    /**
     * isFromNow is true when the request came from the user, through the empty view's post button.
     * With a countdown, the timer starts. With no countdown, a user request opens the post screen,
     * prefilled when a card exists. Otherwise the countdown is cleared.
     */
    override fun showCard(card: ImmediatelyCard?, isFromNow: Boolean) {
        if(card != null) {
            if(card.countdown > 0) {
                // The card's countdown is in seconds; for example, 90 becomes 90,000 ms.
                startCountdown(card.countdown * 1000)
                if (isFromNow) {
                    showToast(R.string.immediately_post_only)
                }
            } else if(isFromNow) {
                ARouter.getInstance()
                    .build("/router/immediatelyPost")
                    .withString("content", card.content)
                    .withParcelableArrayList("choosedLabels", card.tags)
                    .navigation()
            } else {
                stopCountdown()
            }
        } else if (isFromNow) {
            ARouter.getInstance()
                .build("/router/immediatelyPost")
                .navigation()
        } else {
            stopCountdown()
        }
    }

    fun startCountdown(millis: Long) {
        // Cancels any previous timer so only one ever updates the button.
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countdownRemaining = millisUntilFinished
                updateCountdownText()
            }

            override fun onFinish() {
                // When the timer ends the remaining time is set to 0, which re-enables the post
                // button.
                countdownRemaining = 0
                updateCountdownText()
            }
        }.apply { start() }
    }

    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
        countdownRemaining = 0
        updateCountdownText()
    }

    /**
     * Remaining time 0 shows the enabled post button; any other value shows a disabled button with
     * the time as m:ss, so 125,000 ms reads "2:05".
     */
    private fun updateCountdownText() {
        if (countdownRemaining == 0L) {
            binding.btnPost.apply {
                setEnabled(true)
                setText(getString(R.string.immediately_post))
                setTextColor(requireContext().getColor(R.color.white))
                setBackgroundResource(R.drawable.btn_enable)
            }
        } else {
            // Formatting in UTC makes the millisecond count read as elapsed minutes and seconds,
            // with no local offset.
            val sdf = SimpleDateFormat("m:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            binding.btnPost.apply {
                setEnabled(false)
                setText(getString(R.string.immediately_post_countdown_time, sdf.format(countdownRemaining)))
                setTextColor(requireContext().getColor(R.color.textHint))
                setBackgroundResource(R.drawable.shape_ededfb_and_21212c_r_40)
            }
        }
    }

    /**
     * Called after a load completes: it re-enables refresh and stops the animation. An empty list
     * hides the post layout and shows an empty view whose button asks for the card with isFromNow
     * true.
     */
    override fun updateEmptyView() {
        with(binding) {
            refreshLayout.isEnabled = true
            refreshLayout.finishRefresh()
            if (adapter.data.isEmpty()) {
                layoutPost.isVisible = false
                adapter.setEmptyView(EmptyView(requireContext()).apply {
                    setImageAndText(R.mipmap.immediately_empty, R.string.immediately_empty_title, false)
                    setSubtitle(R.string.immediately_empty_content)
                    setButton(R.string.post) {
                        presenter.loadCard(true)
                    }
                }.viewBind.root)
            } else {
                layoutPost.isVisible = true
            }
        }
    }

    // Picks a card background that differs from the backgrounds of the preceding cards
    fun pickCardBackground(position: Int): Int {
        // Position 0 starts a new list, so the stored backgrounds are discarded.
        if (position == 0) cardLayouts.clear()
        // Positions already seen reuse their stored background. A new position must equal
        // cardLayouts.size, because the pick is appended and the lookups use index position - 1
        // and earlier.
        val randLayout = when {
            position >= cardLayouts.size -> {
                val layouts = arrayListOf(
                    R.drawable.shape_immediately_1,
                    R.drawable.shape_immediately_2,
                    R.drawable.shape_immediately_3,
                    R.drawable.shape_immediately_4
                )
                // The first four cards take backgrounds not used yet, so all four differ; for
                // example, at position 2 with 1 and 3 taken, the pick is 2 or 4.
                if(position < layouts.size) {
                    cardLayouts.forEach {
                        layouts.remove(it)
                    }
                    layouts.random()
                } else {
                    // Later cards exclude the previous one to three backgrounds, depending on
                    // position % 4. At position 6, the backgrounds at 4 and 5 are removed and one
                    // of the other two is chosen; at position 4, only position 3's is removed.
                    when (position % layouts.size) {
                        0 -> {
                            layouts.remove(cardLayouts[position - 1])
                        }

                        1 -> {
                            layouts.remove(cardLayouts[position - 1])
                        }

                        2 -> {
                            layouts.remove(cardLayouts[position - 2])
                            layouts.remove(cardLayouts[position - 1])
                        }

                        3 -> {
                            layouts.remove(cardLayouts[position - 3])
                            layouts.remove(cardLayouts[position - 2])
                            layouts.remove(cardLayouts[position - 1])
                        }
                    }
                    layouts.random()
                }.apply {
                    cardLayouts.add(this)
                }
            }

            else -> {
                cardLayouts[position]
            }
        }
        // Maps the stored value back to one of the four drawables, and anything unexpected falls
        // back to shape_immediately_1.
        return when (randLayout) {
            R.drawable.shape_immediately_1 -> R.drawable.shape_immediately_1
            R.drawable.shape_immediately_2 -> R.drawable.shape_immediately_2
            R.drawable.shape_immediately_3 -> R.drawable.shape_immediately_3
            R.drawable.shape_immediately_4 -> R.drawable.shape_immediately_4
            else -> R.drawable.shape_immediately_1
        }
    }
}
