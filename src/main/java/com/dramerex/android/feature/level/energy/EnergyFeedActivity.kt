/*
 * Shows energy items the user can feed with and sends feed requests through an injected presenter.
 * Callers open it with start, which passes isFeedMyself and userId as extras that ARouter writes
 * back into the fields. onCreate loads the list with presenter.getEnergy. The presenter answers
 * through the EnergyFeedView callbacks, showInsufficientEnergyDialog and onFeedSuccess. Every exit
 * route closes the screen with super.finish and then the slide-out transition.
 */
package com.dramerex.android.feature.level.energy

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition
import app.ext.withSlideUpTransition
import app.feature.energyfeed.EnergyFeedView
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor
import app.model.user.AppUtils
import app.ui.dialog.AppDialog
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityEnergyFeedBinding
import com.dramerex.android.entity.response.Energy
import com.dramerex.android.event.OnFeedSuccessEvent
import com.dramerex.android.feature.level.list.FriendListActivity
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * This route string must match the one built in start, or navigation finds no target.
 */
@Route(path = "/router/energyFeed")
class EnergyFeedActivity : AbsDaggerCompatActivity(), EnergyFeedView {

    val binding by activityViewBinding(ActivityEnergyFeedBinding::inflate)

    @Inject
    lateinit var presenter: EnergyFeedPresenter

    /**
     * Holds false until ARouter.inject runs in onCreate, so read it only after that call.
     */
    @Autowired
    @JvmField
    var isFeedMyself: Boolean = false

    /**
     * Stays 0 until injection, which would make the isCurrentUser check below run on the wrong id.
     */
    @Autowired
    @JvmField
    var userId: Int = 0

    /**
     * Checked against needEvNum before any feed call. While it stays 0, any item costing more than
     * 0 opens the insufficient-energy dialog instead.
     */
    var userEnergy: Long = 0

    val adapter by lazy { EnergyFeedAdapter() }

    companion object {
        fun start(context: Context, isFeedMyself: Boolean, userId: Int) {
            ARouter.getInstance().build("/router/energyFeed")
                .withBoolean("isFeedMyself", isFeedMyself)
                .withInt("userId", userId)
                .withSlideUpTransition()
                .navigation(context)
        }
    }

    /**
     * Pairs every close with the slide-out animation that matches the slide-up used in start.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be injected here, or the lateinit access throws. It is
        // registered before getEnergy is called at the end of onCreate.
        lifecycle.addObserver(presenter)

        // Must run before userId and isFeedMyself are read below, or their defaults are used.
        ARouter.getInstance().inject(this)

        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        setLightStatusBar(this, false)
        binding.feedToolbar.setNavigationOnClickListener {
            // Calls super.finish and the transition directly, which has the same effect as this
            // class's finish override.
            super.finish()
            overrideSlideOutTransition()
        }

        // The get-energy button appears only when the shown user is the current user.
        binding.getEnergy.visibility = if (AppUtils.isCurrentUser(userId)) View.VISIBLE else View.GONE

        binding.energyRecyclerView.adapter = adapter
        // Leaves a 12dp gap on the right of every item.
        binding.energyRecyclerView.addItemDecoration(SpaceItemDecoration(left = 0, top = 0, right = dpToPx(this, 12).toInt(), bottom = 0))
        adapter.isSelfView = isFeedMyself
        // Shows the loading layout until the adapter receives data.
        adapter.setEmptyView(R.layout.layout_list_loading)

        listOf(binding.feedTitle, binding.getEnergy).forEach { view ->
            view?.clicks()
                ?.subscribe({
                    // One subscription serves both views, so the handler compares the emitting
                    // view against each binding field.
                    when (view) {
                        binding.feedTitle -> {
                            ARouter.getInstance().build("/router/browser").withBoolean("needTitle", false).withString("url", "https://m.app.example/pet/instructions/?theme=dark")
                                .navigation()
                        }
                        binding.getEnergy -> {
                            // Opens the friends list, then closes this screen through the
                            // overridden finish.
                            FriendListActivity.navigateToList(true, 0)
                            finish()
                        }
                    }
                }, ClickErrorLogger)
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val feed: Energy = adapter.data[position]
            when (view.id) {
                R.id.itemFeedAsk -> {
                    ARouter.getInstance().build("/router/friendsList")
                        .withBoolean("isCollect", false).withInt("feedId", feed.id).navigation()
                    super.finish()
                    overrideSlideOutTransition()
                }
                R.id.itemFeed, R.id.itemFeedOther -> {
                    // Member-only items stop here when the membership check says so
                    if (feed.memberType == "VIP" && SubscribeActivity.launchIfMember(this, 21)) {
                        return@setOnItemChildClickListener
                    } else if (feed.memberType == "SVIP" && SubscribeActivity.launchIfNotSvip(this, 21)) {
                        return@setOnItemChildClickListener
                    }
                    // For example, with userEnergy 30 and needEvNum 50, the dialog opens and no
                    // request is sent.
                    if (userEnergy < feed.needEvNum) {
                        showInsufficientEnergyDialog(position)
                        return@setOnItemChildClickListener
                    }

                    // On success the presenter calls onFeedSuccess, which closes this screen.
                    presenter.feed(userId, feed.id, feed, position)
                }
            }
        }

        presenter.getEnergy(userId)
    }

    override fun showInsufficientEnergyDialog(position: Int) {
        val list = adapter.data
        // Ignores a position that no longer exists in the adapter data, so no dialog is shown.
        if (list.size > position) {
            val info: Energy = list[position]
            val energyText: String = getString(R.string.insufficient_energy_text, info.title, info.needEvNum.toString())
            AppDialog(this, R.layout.dialog_energy_not_enough).apply {
                create()
                applySize()

                setBackgroundColorRes(R.color.color_FFFFFF_and_302F3D)
                widthRatio = 0.8
                setGravity(8)
                setCancelButton(R.id.dialogEnergyClose)
                // The collect button opens the friends list in collect mode with feedId 0,
                // dismisses the dialog and closes this activity.
                setOnClickListener({ view, dialog ->
                    if (view.id == R.id.dialogEnergyCollect) {
                        ARouter.getInstance().build("/router/friendsList")
                            .withBoolean("isCollect", true).withInt("feedId", 0).navigation()
                        dialog.dismiss()
                        super.finish()
                        overrideSlideOutTransition()
                    }
                }, R.id.dialogEnergyCollect)

                (getView(R.id.dialogEnergyText) as TextView).text = energyText
                show()
            }
        }
     }

    // EnergyFeedView
    override fun onFeedSuccess(feed: Energy) {
        // Posts the event before closing so subscribers receive the fed item.
        EventBus.getDefault().post(OnFeedSuccessEvent(feed))
        super.finish()
        overrideSlideOutTransition()
    }
}
