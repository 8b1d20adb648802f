/*
 * Runs a prize lottery screen that has three ways to draw: free, paid from the balance, and paid
 * with ev. onCreate wires the buttons, then loadHomeData zips the wallet, lottery-time, home and
 * event requests and hands the combined result to consumer objects built around the presenter.
 * Each draw opens a looping Lottie dialog through playLotteryAnimation and then starts its
 * request. On every animation loop a listener checks presenter.state. Once networkIsDone is set,
 * it closes the dialog, builds a result dialog whose text depends on the prize type, and reloads
 * the balance, ev info or free-draw time.
 */
package com.dramerex.android.feature.level.lottery

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.feature.customer.list.CatLotteryCountdownTimer
import app.feature.customer.list.CatLotteryDrawConsumer
import app.feature.customer.list.CatLotteryDrawErrorConsumer
import app.feature.customer.list.CatLotteryErrorToastConsumer
import app.feature.customer.list.CatLotteryInitConsumer
import app.feature.customer.list.CatLotteryInitErrorConsumer
import app.feature.customer.list.CatLotteryHideLoadingAction
import app.feature.customer.list.CatLotteryStateErrorConsumer
import app.feature.customer.list.CatLotteryTaskConsumer
import app.feature.customer.list.CatLotteryTimeConsumer
import app.feature.customer.list.CatLotteryView
import app.feature.customer.list.CheckoutConsumer
import app.feature.customer.list.CheckoutErrorConsumer
import app.feature.customer.list.DialogCatLotteryInflater
import app.ext.activityViewBinding
import app.ext.fetchWallet
import app.ext.loadImageUrl
import app.ext.overrideSlideOutTransition
import app.ext.showRechargeDialog
import app.helper.RichTextBuilder
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor
import app.ui.dialog.AppDialog
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityCatLotteryBinding
import com.dramerex.android.databinding.DialogCatLotteryBinding
import com.dramerex.android.entity.dto.OrderTipDTO
import com.dramerex.android.event.OnChargeSucceededEvent
import com.dramerex.android.event.OnGetNewEmojiEvent
import com.dramerex.android.event.OnVipStatusChanged
import com.dramerex.android.event.PetNeedActivityEvent
import com.dramerex.android.event.PetNeedUpgradeEvent
import com.dramerex.android.feature.subscribe.SubscribeActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Registered with ARouter under this route and implements CatLotteryView; every network request
 * below goes through the injected presenter's services and is registered with
 * presenter.addDisposable.
 */
@Route(path = "/router/catLottery")
class CatLotteryActivity : AbsDaggerCompatActivity(), CatLotteryView {

    /**
     * Binding created by activityViewBinding; all screen widgets, including the ones compared by
     * identity in the click handler, are read through it.
     */
    val binding by activityViewBinding(ActivityCatLotteryBinding::inflate)

    /**
     * Supplies the services, the shared draw state (balance, vitalityNum, state flags) and the
     * disposable bag used by every request in this class.
     */
    @Inject
    lateinit var presenter: CatLotteryPresenter

    /**
     * Holds the timer most recently started by startCountdown; onDestroy cancels it and clears the
     * reference.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Remaining free draws. This class never assigns it, so callers set it before calling
     * refreshFreeButton, which enables the free button only while it is above zero.
     */
    var freeCount: Int = 0

    /**
     * Count shown on the ev button and in the result dialog. It is never assigned here, and the
     * result dialog treats it as not yet reduced by the ev draw just made.
     */
    var evCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adding the presenter as a lifecycle observer lets it receive this activity's lifecycle
        // callbacks from here on.
        lifecycle.addObserver(presenter)
        setLightStatusBar(this, false)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))

        // Goes through the overridden finish, so closing from the toolbar also applies the
        // slide-out transition.
        binding.catLotteryToolbar.setNavigationOnClickListener {
            finish()
        }

        // Each view gets its own click stream, and the shared handler picks the action by
        // comparing the clicked view with the binding fields. An exception thrown in the handler
        // is passed to ClickErrorLogger as the stream's error.
        listOf(
            binding.catLotteryGoDress,
            binding.catLotteryDesc,
            binding.catLotteryFreeBtn,
            binding.catLotteryPayBtn,
            binding.catLotteryEvBtn
        ).forEach { view ->
            view?.clicks()?.subscribe(
                {
                    if (view == binding.catLotteryGoDress) {
                        ARouter.getInstance().build("/router/catDress")
                            .withInt("index", 0).navigation()
                    } else if (view == binding.catLotteryDesc) {
                        ARouter.getInstance().build("/router/browser").withString(
                            "title", ""
                        ).withBoolean("needTitle", false).withString(
                            "url",
                            "https://m.petplay.example/pet/prizePoolInstructions/?theme=dark"
                        ).navigation()
                    } else if (view == binding.catLotteryFreeBtn) {
                        // The animation starts before the request, so the loading dialog is
                        // already up while the free draw is in flight. This path does not check
                        // freeCount itself; it relies on refreshFreeButton and startCountdown
                        // having disabled the button.
                        playLotteryAnimation()
                        // The outcome is not shown here; the animation listener reads it from
                        // presenter.state on its next loop.
                        presenter.addDisposable(
                            presenter.catService.drawLottery("https://cat.petplay.example/lottery/free")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    CatLotteryTaskConsumer(presenter = presenter),
                                    CatLotteryStateErrorConsumer(presenter = presenter)
                                )
                        )
                    } else if (view == binding.catLotteryPayBtn) {
                        // Both paid paths check their own threshold before showing the animation
                        // or sending anything.
                        drawByOrder()
                    } else if (view == binding.catLotteryEvBtn) {
                        drawByEv()
                    }
                },
                ClickErrorLogger
            )
        }

        // Builds the VIP hint line, whose clickable trailing span opens SubscribeActivity.
        RichTextBuilder(binding.catLotteryVipTv)
            .append(getString(R.string.additional_lucky_draws))
            .appendClickable(getColor(R.color.color_AF93EF_all), false) {
                SubscribeActivity.start(
                    this,
                    20
                )
            }
            .isFinal(true)
            .build()

        // First load of the screen data; onVipChanged runs the same load again.
        loadHomeData()
    }

    /**
     * Shows loading, then subscribes to four requests, each on the io scheduler. zip emits only
     * once every source has produced an item, so combineLotteryData sees all four results
     * together. An error from any source goes to CatLotteryInitErrorConsumer instead.
     */
    private fun loadHomeData() {
        showLoading()
        val walletOb =
            fetchWallet(presenter.accountService).subscribeOn(Schedulers.io())
        val timeOb =
            presenter.catService.getLotteryTime().subscribeOn(Schedulers.io())
        val marqueeOb =
            presenter.catService.getLotteryHome("https://cat.petplay.example/lottery/home")
                .subscribeOn(Schedulers.io())
        val evOb = presenter.catService.getCatEvent().subscribeOn(Schedulers.io())
        // Completion callback shared by the success and error handlers
        val hideLoading = CatLotteryHideLoadingAction(presenter)
        // The zip function runs on a background thread; only the two consumers run on the main
        // thread.
        presenter.addDisposable(
            Observable.zip(walletOb, timeOb, marqueeOb, evOb) { wallet, time, marqueeRes, ev ->
                presenter.combineLotteryData(wallet, time, marqueeRes, ev)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CatLotteryInitConsumer(null, hideLoading, null, presenter),
                    CatLotteryInitErrorConsumer(hideLoading, presenter)
                )
        )
    }

    /**
     * The balance is stored in hundredths. For example, 1234 becomes 12.34, and 100 divides to 1
     * and then setScale(2) gives 1.00. Dividing a whole number by 100 never needs more than two
     * decimals, so setScale without a rounding mode does not have to round. The text reads: buff
     * icon, amount, then a clickable charge link.
     */
    fun showBalance(balance: Long) {
        var balanceStr = BigDecimal(balance).divide(BigDecimal(100)).setScale(2).toString()
        // The mipmap is assumed to be a BitmapDrawable, scaled to 16dp square without filtering so
        // that it sits inline with the 16sp amount.
        val buffBitmap = (getDrawable(R.mipmap.ic_buff_small) as BitmapDrawable).let {
            Bitmap.createScaledBitmap(it.bitmap, dpToPx(16F).toInt(), dpToPx(16F).toInt(), false)
        }
        // Each start() begins a new styled segment: the icon, a space, the bold white amount, two
        // spaces, then a smaller bold charge label followed by a clickable span that opens the
        // charge route.
        RichTextBuilder(binding.catLotteryBalance)
            .appendImage(buffBitmap, 2)
            .start()
            .text(" ")
            .start()
            .text(balanceStr)
            .color(getColor(R.color.white))
            .textSize(16)
            .bold(true)
            .start()
            .text("  ")
            .append("${getString(R.string.charge)} >")
            .textSize(12)
            .bold(true)
            .appendClickable(getColor(R.color.color_AF93EF_all), underline = false) {
                ARouter.getInstance().build("/router/charge").withLong("offset", 0L)
                    .navigation()
            }
            .isFinal(true)
            .build()
    }

    /**
     * Same layout as showBalance, but the ev value is printed unscaled. For example, 75 shows as
     * 75, and the link opens the friends list with isCollect set.
     */
    fun showEv(ev: Long) {
        val smallEvBitmap = (getDrawable(R.mipmap.small_ev_icon) as BitmapDrawable).let {
            Bitmap.createScaledBitmap(it.bitmap, dpToPx(16F).toInt(), dpToPx(16F).toInt(), false)
        }
        RichTextBuilder(binding.catLotteryEv)
            .appendImage(smallEvBitmap, 2)
            .start()
            .text(" ")
            .append(ev.toString())
            .color(getColor(R.color.white))
            .textSize(16)
            .bold(true)
            .start()
            .text("  ")
            .append("${getString(R.string.get_ev)} >")
            .textSize(12)
            .bold(true)
            .appendClickable(getColor(R.color.color_AF93EF_all), underline = false) {
                ARouter.getInstance().build("/router/friendsList")
                    .withBoolean("isCollect", true)
                    .withInt("feedId", 0)
                    .navigation()
            }
            .isFinal(true)
            .build()
    }

    /**
     * The label always shows freeCount. At 0 the button is disabled with grey text and a dark
     * background; at 1 or more it is enabled with white text.
     */
    fun refreshFreeButton() {
        val buttonText = getString(R.string.cat_free_btn_text, freeCount.toString())
        binding.catLotteryFreeBtn.text = buttonText
        (freeCount > 0).run {
            binding.catLotteryFreeBtn.isEnabled = this
            binding.catLotteryFreeBtn.setTextColor(getColor(if (this) R.color.white else R.color.color_686787_all))
            binding.catLotteryFreeBtn.setBackgroundResource(if (this) R.drawable.shape_302f3d_all_r_40 else R.drawable.shape_21212c_all_r_40)
        }
    }

    /**
     * The label goes on catLotteryEvOpen, while the enabled state and background go on
     * catLotteryEvBtn and the icon is swapped. With evCount 0 all of them switch to the disabled
     * look.
     */
    fun refreshEvButton() {
        val buttonText = "${getString(R.string.ev_50_to_draw, evCount)}"
        binding.catLotteryEvOpen.text = buttonText

        (evCount > 0).run {
            binding.catLotteryEvBtn.isEnabled = this
            binding.catLotteryEvIcon.setImageResource(if (this) R.mipmap.small_ev_icon_with_white else R.mipmap.small_ev_icon_disable)
            binding.catLotteryEvOpen.setTextColor(getColor(if (this) R.color.white else R.color.color_686787_all))
            binding.catLotteryEvBtn.setBackgroundResource(if (this) R.drawable.shape_00a996_all_r_40 else R.drawable.shape_21212c_all_r_40)
        }
    }

    /**
     * Starts a CatLotteryCountdownTimer from startTime and forces the free button into the same
     * disabled look refreshFreeButton uses for zero. Within this class, only refreshFreeButton
     * turns it back on.
     */
    fun startCountdown(startTime: Long) {
        countDownTimer = CatLotteryCountdownTimer(this, startTime)
        countDownTimer?.start()
        binding.catLotteryFreeBtn.isEnabled = false
        binding.catLotteryFreeBtn.setTextColor(getColor(R.color.color_686787_all))
        binding.catLotteryFreeBtn.setBackgroundResource(R.drawable.shape_21212c_all_r_40)
    }

    /**
     * Created on the first draw and then reused. It is not cancelable, so the user cannot dismiss
     * it while a draw is pending; it sits at the top with a transparent background.
     */
    private val loadingDialog2: BindingDialog<DialogCatLotteryBinding> by lazy {
        BindingDialog(this, DialogCatLotteryInflater).apply {
            create()
            setGravity(Gravity.TOP)
            setBackgroundColor(R.color.transparent)
            setCancelable(
                false
            )
        }
    }

    /**
     * Shows the shared loading dialog if needed, restarts the Lottie animation from the start with
     * infinite repeats, and attaches a new listener for this draw.
     */
    fun playLotteryAnimation() {
        if (!loadingDialog2.isShowing) loadingDialog2.show()
        binding.apply {
            loadingDialog2.binding.catLottieView.progress = 0f
            loadingDialog2.binding.catLottieView.repeatCount = LottieDrawable.INFINITE
            loadingDialog2.binding.catLottieView.playAnimation()
            // Results are checked only when a loop ends, so a finished request can wait up to one
            // animation cycle before its result appears.
            loadingDialog2.binding.catLottieView.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // Nothing happens until networkIsDone is true. It is reset to false at the
                        // end of this block, so the next draw's listener waits for its own
                        // response.
                        if (presenter.state.networkIsDone) {
                            // This draw's listener goes once it is done, so the next draw's is the
                            // only one left to show a result.
                            loadingDialog2.binding.catLottieView.removeAnimatorListener(this)
                            // The isShowing guard prevents cancelling and dismissing a dialog that
                            // is already closed.
                            if (loadingDialog2.isShowing) {
                                loadingDialog2.binding.catLottieView.cancelAnimation()
                                loadingDialog2.dismiss()
                            }

                            // On failure only networkErrorText is shown, and the balance, ev and
                            // free-draw time are not reloaded.
                            if (presenter.state.networkIsSuccess) {
                                presenter.state.networkRes?.run {
                                    val isFreeDraw = presenter.state.isFree
                                    val isEv = presenter.state.isEv
                                    // An ev draw counts as having spent one. With evCount 1 and an
                                    // ev draw, 1 > 1 is false, so the ev retry is disabled; after
                                    // a non-ev draw, 1 > 0 is true.
                                    val canDrawEv =
                                        evCount > if (presenter.state.isEv) 1 else 0

                                    // Posted for every successful result, before the prize type is
                                    // looked at.
                                    EventBus.getDefault().post(PetNeedActivityEvent())
                                    val dialog =
                                        AppDialog(this@CatLotteryActivity, R.layout.dialog_cat_lottery_result).apply {
                                            create()
                                            setGravity(Gravity.BOTTOM)
                                            setBackgroundColorRes(R.color.color_302F3D_all)
                                            widthRatio = 0.8
                                            getView<View>(R.id.lotteryResCheck).visibility = View.GONE
                                            setCancelButton(R.id.lotteryResClose)
                                            setOnClickListener({ view, dialog ->
                                                when (view.id) {
                                                    // Retries through drawByOrder, so the balance check
                                                    // still applies and may show the recharge dialog
                                                    // instead.
                                                    R.id.lotteryResAgainBtn -> {
                                                        dialog.dismiss()
                                                        drawByOrder()
                                                    }

                                                    // Only SKIN and BACKGROUND pass type and prize to
                                                    // presenter.draw; any other type just closes the
                                                    // dialog.
                                                    R.id.lotteryResCheck -> {
                                                        dialog.dismiss()
                                                        when (type) {
                                                            "BACKGROUND" -> {
                                                                presenter.draw("BACKGROUND", prize)
                                                            }

                                                            "SKIN" -> {
                                                                presenter.draw("SKIN", prize)
                                                            }
                                                        }
                                                    }

                                                    // When canDrawEv is false the click does nothing and
                                                    // the dialog stays open.
                                                    R.id.lotteryResEvAgainBtn -> {
                                                        if (canDrawEv) {
                                                            dialog.dismiss()
                                                            drawByEv()
                                                        }
                                                    }
                                                }
                                            }, R.id.lotteryResAgainBtn, R.id.lotteryResCheck, R.id.lotteryResEvAgainBtn)
                                        }.also {
                                            // Loads prizeIcon from the result into the dialog's
                                            // icon view.
                                            loadImageUrl(
                                                (it.getView(R.id.lotteryResIcon) as ImageView), prizeIcon
                                            )
                                            val buffBitmap =
                                                (getDrawable(R.mipmap.icon_buff_with_white) as BitmapDrawable).let { drawbale ->
                                                    Bitmap.createScaledBitmap(
                                                        drawbale.bitmap,
                                                        dpToPx(12F).toInt(),
                                                        dpToPx(12F).toInt(),
                                                        false
                                                    )
                                                }
                                            // The paid-again label carries the buff icon at 12dp,
                                            // matching the ev-again button's icon size.
                                            RichTextBuilder(
                                                (it.getView(R.id.lotteryResAgainBtn) as TextView)
                                            )
                                                .appendImage(buffBitmap, 2)
                                                .start()
                                                .text(" ")
                                                .append(getString(R.string._2_00_to_draw))
                                                .isFinal(true)
                                                .build()

                                            // The ev-again icon, background and text colour all
                                            // follow canDrawEv, so a disabled retry looks
                                            // disabled.
                                            val smallEvBitmap = (getDrawable(
                                                if (canDrawEv) R.mipmap.small_ev_icon_with_white else R.mipmap.small_ev_icon_disable
                                            ) as BitmapDrawable).let { drawbale ->
                                                Bitmap.createScaledBitmap(
                                                    drawbale.bitmap,
                                                    dpToPx(12F).toInt(),
                                                    dpToPx(12F).toInt(),
                                                    false
                                                )
                                            }
                                            (it.getView(R.id.lotteryResEvAgainBtn) as TextView)
                                                .setBackgroundResource(if (canDrawEv) R.drawable.shape_00a996_all_r_40 else R.drawable.shape_21212c_all_r_40)
                                            // The count shown has the current ev draw taken off.
                                            // For example, evCount 3 after an ev draw shows 2,
                                            // while a paid or free draw shows 3.
                                            RichTextBuilder(
                                                (it.getView(R.id.lotteryResEvAgainBtn) as TextView)
                                            )
                                                .appendImage(smallEvBitmap, 2)
                                                .start()
                                                .text(" ")
                                                .append(
                                                    getString(
                                                        R.string.ev_50_to_draw,
                                                        if (isEv) evCount - 1 else evCount
                                                    )
                                                )
                                                .color(getColor(if (canDrawEv) R.color.white else R.color.color_686787_all))
                                                .isFinal(true)
                                                .build()
                                        }

                                    // Chooses the result text by prize type; some branches also
                                    // change the title, reveal the check button or post events.
                                    val content = when (type) {
                                        "SKIN", "BACKGROUND" -> {
                                            // isFirst false means a repeat prize. The message is
                                            // formatted with prizeName and exchangeEv, and
                                            // PetNeedUpgradeEvent is posted.
                                            if (!isFirst) {
                                                EventBus.getDefault().post(PetNeedUpgradeEvent())
                                                val cont = getString(
                                                    R.string.cat_second_drawing,
                                                    prizeName,
                                                    "${exchangeEv}"
                                                )
                                                // Skipped for ev draws because, for ev draws that
                                                // are not free, the refresh after dialog.show()
                                                // already calls loadEvInfo.
                                                if (!isEv) {
                                                    presenter.loadEvInfo()
                                                }
                                                cont
                                            } else {
                                                // A first SKIN or BACKGROUND win uses the plain
                                                // prize message and reveals the check button, which
                                                // forwards to presenter.draw.
                                                val cont = getString(R.string.cat_drawing, prizeName)
                                                (dialog.getView(R.id.lotteryResCheck) as TextView).visibility =
                                                    View.VISIBLE
                                                cont
                                            }
                                        }

                                        "EV" -> {
                                            // An EV prize always posts PetNeedUpgradeEvent, and
                                            // the message uses the prize's ev value.
                                            EventBus.getDefault().post(PetNeedUpgradeEvent())
                                            if (!isEv) {
                                                presenter.loadEvInfo()
                                            }
                                            getString(R.string.cat_drawing_ev, "${ev}")
                                        }

                                        "EMOTICONS" -> {
                                            // A repeat emoticon uses the exchange message but,
                                            // unlike SKIN and BACKGROUND, posts no upgrade event.
                                            if (!isFirst) {
                                                val cont = getString(
                                                    R.string.cat_second_drawing,
                                                    prizeName,
                                                    "$exchangeEv"
                                                )
                                                if (!isEv) {
                                                    presenter.loadEvInfo()
                                                }
                                                cont
                                            } else {
                                                // A first emoticon win posts OnGetNewEmojiEvent
                                                // instead of reloading ev info.
                                                val cont = getString(R.string.cat_drawing, prizeName)
                                                EventBus.getDefault()
                                                    .post(OnGetNewEmojiEvent())
                                                cont
                                            }
                                        }

                                        "NOTHING" -> {
                                            (dialog.getView(R.id.lotteryResTitle) as TextView)
                                                .setText(getString(R.string.sorry))
                                            // For NOTHING the title is replaced with the sorry
                                            // text, no event is posted, and nothing is reloaded
                                            // here.
                                            getString(R.string.cat_lottery_nothing)
                                        }

                                        "COUPON", "VIP", "SVIP" -> {
                                            // A positive exchangeEv shows this prize as ev and
                                            // reloads ev info; zero or less shows the prize name.
                                            if (exchangeEv > 0) {
                                                EventBus.getDefault().post(PetNeedUpgradeEvent())
                                                if (!isEv) {
                                                    presenter.loadEvInfo()
                                                }
                                                getString(R.string.cat_drawing_ev, "${exchangeEv}")
                                            } else {
                                                getString(R.string.cat_drawing, prizeName)
                                            }
                                        }

                                        "GAME_RELATED" -> {
                                            // GAME_RELATED and CHATROOM_GIFT only set the text,
                                            // without posting events or reloading.
                                            getString(R.string.cat_lottery_exchange_buff, prizeName)
                                        }

                                        "CHATROOM_GIFT" -> {
                                            getString(R.string.cat_drawing, prizeName)
                                        }

                                        else -> {
                                            (dialog.getView(R.id.lotteryResTitle) as TextView)
                                                .setText(getString(R.string.unknown_cat_prize_title))
                                            // Any other type, including an unrecognised string,
                                            // gets the generic unknown-prize title and text.
                                            getString(R.string.unknown_cat_prize)
                                        }
                                    }
                                    (dialog.getView(R.id.lotteryResText) as TextView).setText(content)
                                    // The dialog is shown first; the refresh calls below only
                                    // update the screen behind it.
                                    dialog.show()
                                    // A paid ev draw reloads ev info and a paid balance draw
                                    // reloads the wallet. A free draw fetches the lottery time
                                    // again, which goes to CatLotteryTimeConsumer, and errors from
                                    // that request are shown as a toast.
                                    if (!isFreeDraw) {
                                        if (isEv) {
                                            presenter.loadEvInfo()
                                        } else {
                                            presenter.loadWallet()
                                        }
                                    } else {
                                        presenter.addDisposable(
                                            presenter.catService.getLotteryTime().subscribeOn(
                                                Schedulers.io()
                                            )
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(
                                                    CatLotteryTimeConsumer(presenter = presenter),
                                                    CatLotteryErrorToastConsumer(presenter = presenter)
                                                )
                                        )
                                    }
                                }
                            } else {
                                // Falls back to an empty message when networkErrorText is null.
                                showMessage(presenter.state.networkErrorText ?: "")
                            }
                            // Resetting the flag makes the next draw's listener wait for its own
                            // response.
                            presenter.state.networkIsDone = false
                        }
                    }
                }
            )
        }
    }


    /**
     * Paid draw from the balance. For example, a balance of 150 is below 200, so the recharge
     * dialog opens with 200; at 200 or more the animation starts and a LOTTERY order is sent
     * through addOrderReward, with the result handled by CheckoutConsumer.
     */
    fun drawByOrder() {
        if (presenter.balance < 200) {
            showRechargeDialog(this, 200)
        } else {
            playLotteryAnimation()
            val orderTipDTO = OrderTipDTO().apply {
                bizId = 1
                bizType = "LOTTERY"
            }
            presenter.addDisposable(
                presenter.lotteryService.addOrderReward(orderTipDTO)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CheckoutConsumer(
                            presenter = presenter
                        ), CheckoutErrorConsumer(presenter = presenter)
                    )
            )
        }
    }

    /**
     * Ev draw. The check uses presenter.vitalityNum, not evCount: 49 shows the insufficient
     * message, while 50 or more starts the animation and the ev lottery request handled by
     * CatLotteryDrawConsumer.
     */
    fun drawByEv() {
        if (presenter.vitalityNum < 50) {
            showMessage(getString(R.string.insufficient_ev))
        } else {
            playLotteryAnimation()
            presenter.addDisposable(
                presenter.catService.drawLottery("https://cat.petplay.example/lottery/ev")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CatLotteryDrawConsumer(presenter = presenter),
                        CatLotteryDrawErrorConsumer(presenter = presenter)
                    )
            )
        }
    }

    /**
     * When this instance is registered with EventBus, a charge event stores its balance on the
     * presenter, so drawByOrder's check uses the new amount, and then redraws the balance line.
     */
    @Subscribe
    fun onChargeSucceeded(event: OnChargeSucceededEvent) {
        presenter.balance = event.balance
        showBalance(
            presenter.balance
        )
    }

    /**
     * A VIP status change reloads all four home sources, including the loading indicator.
     */
    @Subscribe
    fun onVipChanged(event: OnVipStatusChanged) {
        loadHomeData()
    }

    /**
     * Cancels the countdown so it stops ticking after the screen is destroyed, then drops the
     * reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
    }

    /**
     * The slide-out transition is applied after super.finish for every finish call, including the
     * toolbar's back button.
     */
    override fun finish() {
        super.finish()
        overrideSlideOutTransition(this)
    }
}
