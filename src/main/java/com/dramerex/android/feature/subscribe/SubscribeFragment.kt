/*
 * Shows a subscription page: a banner of privilege cards above month, quarter and year price rows,
 * with one row highlighted as the plan to buy. initData reads the arguments written by newInstance
 * and wires the click handlers. After the first layout pass and a 300 ms delay, it builds the
 * banner adapter and fills the price rows. refreshPrices is the one place that moves the
 * highlight, sets productId in normal mode and pushes the buff text to the header and adapter. The
 * subscribe button looks up the user's current subscription, then either calls startPurchase or
 * shows a hint. In upgrade mode only the middle row is visible, filled according to subPriceType.
 */
package com.dramerex.android.feature.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CommonUtils
import app.account.ApiClient
import app.account.WalletApi
import app.api.PrivilegeType
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import app.util2.showToastIfNotEmpty
import app.helper.RichTextBuilder
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentSubscribeBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.SubPrice
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.VipPrivilegeBean
import com.jakewharton.rxbinding3.view.clicks
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.ScaleInTransformer
import app.ext.fetchUserSubscription
import app.ext.fragmentViewBinding
import app.ext.loadImageUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode

@SuppressLint("SetTextI18n")
class SubscribeFragment :
    AbsFragment() {
    private val binding by fragmentViewBinding(FragmentSubscribeBinding::bind)
    /**
     * Read from the arguments. When true, row taps are ignored, the month and year rows are
     * hidden, the button shows the upgrade label and startPurchase uses the upgrade pay point.
     */
    private var isUpgrade: Boolean = false
    /**
     * Chooses the button background. It also chooses the pay point in startPurchase, but only when
     * isUpgrade is false, because the upgrade check comes first.
     */
    private var isPlus: Boolean = false
    /**
     * Initial banner page. The delayed setup writes it unchanged as the left number of the index
     * label; after a page change the label shows position + 1 instead.
     */
    private var currItem: Int = 0
    private var childPrivileges: List<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>? =
        null
    /**
     * Indexed 0, 1 and 2 as month, quarter and year throughout. The delayed setup fills rows only
     * when the list has more than two entries.
     */
    private var subPrices: ArrayList<SubPrice>? = null
    private var adapter: PrivilegesAdapter? = null

    /**
     * These three discount values are filled only by the non-upgrade branch of the delayed setup.
     * In upgrade mode they stay empty, so the tips get no discount text.
     */
    private var monthDiscount: String = ""
    private var quarterDiscount: String = ""
    private var yearDiscount: String = ""

    /**
     * Read only in upgrade mode. SUB_SEASON, SUB_MONTH or SUB_YEAR picks entry 1, 0 or 2 of
     * subPrices for the middle row; any other value leaves that row's title blank and productId
     * unchanged.
     */
    private var subPriceType: String = ""

    /**
     * Product passed to the purchase call. refreshPrices sets it in normal mode and the upgrade
     * branch sets it in upgrade mode; it stays empty until one of them runs.
     */
    private var productId: String = ""
    /**
     * Stays empty unless the subscription lookup returns a GOOGLE platform record, whose token is
     * then passed along with the purchase.
     */
    private var purchaseToken: String = ""

    /**
     * Built lazily, so the service is created on the first subscribe tap rather than when the
     * fragment is created.
     */
    private val walletApi by lazy {
        ApiClient.createService(WalletApi::class.java)
    }

    companion object Factory {
        /**
         * The bundle keys written here must match those read in initData. A mismatch would
         * silently yield defaults: false, 0, null lists or an empty type.
         */
        fun newInstance(
            childPrivilegeList: ArrayList<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>,
            isPlus: Boolean,
            isUpgrade: Boolean,
            currentItem: Int,
            subPrice: ArrayList<SubPrice>,
            subPriceType: String
        ): SubscribeFragment {
            val params = Bundle()
            params.putBoolean("isUpgrade", isUpgrade)
            params.putBoolean("isPlus", isPlus)
            params.putInt("currItem", currentItem)
            params.putParcelableArrayList("childPrivilegeList", childPrivilegeList)
            params.putParcelableArrayList("subPrice", subPrice)
            params.putString("subPriceType", subPriceType)
            return SubscribeFragment().apply {
                arguments = params
            }
        }

        fun startPurchase(fragment: SubscribeFragment) {
            // The upgrade check comes first, so an upgrade never uses the VIP or SVIP pay point.
            // The cast requires the host activity to be a SubscribeActivity; any other host throws
            // ClassCastException.
            val payPoint =
                if (fragment.isUpgrade) {
                    "SUBSCRIBE_UPGRADE"
                } else if (fragment.isPlus) {
                    "SUBSCRIBE_VIP"
                } else {
                    "SUBSCRIBE_SVIP"
                }
            (fragment.activity as SubscribeActivity)
                .paySubscription(fragment.productId, payPoint, fragment.purchaseToken)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_subscribe

    /**
     * Scales the buff icon to a 12 dp square, then writes the receive label, a space, the icon, a
     * space and the given text into the view. The adapter's onBindView builds the same layout for
     * buff pages.
     */
    private fun setBuffText(view: TextView, buffText: String) {
        val drawable = requireContext().getDrawable(R.mipmap.icon_buff_with_white) as BitmapDrawable
        val bitmapOrg = drawable.bitmap
        val bitmap =
            Bitmap.createScaledBitmap(
                bitmapOrg,
                requireContext().dpToPx(12f).toInt(),
                requireContext().dpToPx(12f).toInt(),
                false
            )
        RichTextBuilder(view)
            .add(getString(R.string.receive))
            .add(" ")
            .addImage(bitmap, 2)
            .add(" ")
            .add(buffText)
            .build()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // 获取传递过来的参数
        arguments?.let {
            isUpgrade = it.getBoolean("isUpgrade")
            isPlus = it.getBoolean("isPlus")
            currItem = it.getInt("currItem")
            childPrivileges = it.getParcelableArrayList("childPrivilegeList")
            subPrices = it.getParcelableArrayList("subPrice")
            subPriceType = it.getString("subPriceType", "")

            // monthLayout, quarterLayout and yearLayout are the rows, and btnSubscribe the action button. In
            // upgrade mode the plan is fixed, so taps on the rows are ignored.
            arrayOf<View?>(
                binding.monthLayout,
                binding.quarterLayout,
                binding.yearLayout,
                binding.btnSubscribe
            ).forEach { view ->
                view?.clicks()?.subscribe({
                    // One handler serves all four views, dispatching on which view emitted. Row
                    // taps map to refreshPrices indices 1, 2 and 3.
                    when (view) {
                        binding.monthLayout -> {
                            if (!isUpgrade) {
                                refreshPrices(1)
                            }
                        }

                        binding.quarterLayout -> {
                            if (!isUpgrade) {
                                refreshPrices(2)
                            }
                        }

                        binding.yearLayout -> {
                            if (!isUpgrade) {
                                refreshPrices(3)
                            }
                        }

                        binding.btnSubscribe -> {
                            // The loading view shown here is closed by dismiss() on every outcome:
                            // success, the special error code, and the error callback.
                            showLoading()

                            fun dismiss() {
                                dismiss2()
                            }

                            // A null record means there is no existing subscription, so the
                            // purchase starts with the current, normally empty, token. A GOOGLE
                            // record supplies its token first. APPLE and PAYPAL records only show
                            // a hint, and any other platform value does nothing.
                            fun next(userSubInfo: UserSubInfo?) {
                                if (userSubInfo == null) {
                                    startPurchase(this)
                                } else {
                                    when (userSubInfo.platform) {
                                        "GOOGLE" -> {
                                            purchaseToken = userSubInfo.purchaseToken.orEmpty()
                                            startPurchase(this)
                                        }

                                        "APPLE" -> {
                                            showMessage(view.context.getString(R.string.sub_apple_client_hint))
                                        }

                                        "PAYPAL" -> {
                                            showMessage(view.context.getString(R.string.sub_paypel_client_hint))
                                        }
                                    }
                                }
                            }

                            // The lookup runs on the io scheduler and its result is delivered on
                            // the main thread, so next() can touch views and start the activity's
                            // purchase flow.
                            walletApi
                                .fetchUserSubscription()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // next() runs before dismiss(), so startPurchase is called
                                    // while the loading view is still shown.
                                    when {
                                        it.isOk -> {
                                            next(it.data)
                                            dismiss()
                                        }

                                        // This specific error code closes loading, toasts the
                                        // server message through the application instance and
                                        // routes to the login screen. No purchase is attempted.
                                        it.errorCode == "10050001" -> {
                                            dismiss()
                                            EpalApplication.instance?.let { app ->
                                                app.showToastIfNotEmpty(
                                                    it.errorMsg
                                                )
                                            }
                                            CommonUtils.navigateAfterInit(
                                                EpalApplication.instance,
                                                "/router/login"
                                            )
                                        }

                                        else -> {
                                            // With RxJava's lambda subscriber, an exception thrown
                                            // in the success callback is passed to the error
                                            // callback below. Any other failed response therefore
                                            // ends up showing a message and closing loading.
                                            throw ApiException(it.errorMsg)
                                        }
                                    }
                                }, {
                                    // The error is logged and turned into a displayable message by
                                    // CommonUtils, which is then shown before loading is closed.
                                    val msg =
                                        CommonUtils.logErrorAndGetMessage(
                                            "responseAsync error -> ${it.localizedMessage}",
                                            it
                                        )
                                    showMessage(msg)
                                    dismiss()
                                })
                        }
                    }
                }, ClickErrorLogger)
            }

            // Captured by both listeners. It stays 0 until the delayed setup runs, so a page
            // change before then would label the index as x/0.
            var count = 0
            childPrivileges?.let { privileges ->
                binding.privilegeIndex.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // Only the first global layout matters, because the listener removes itself
                    // right after posting the delayed setup. The whole setup therefore runs once
                    // per listener registration.
                    override fun onGlobalLayout() {
                        binding.privilegeIndex?.apply {
                            postDelayed({
                                // A null activity counts as destroyed here, since null != false.
                                // The setup is skipped if the fragment was detached during the 300
                                // ms delay.
                                if (activity?.isDestroyed != false) {
                                    return@postDelayed
                                }

                                // The adapter is created inside the delayed block, so
                                // refreshPrices calls made before this point update nothing in the
                                // banner.
                                adapter = PrivilegesAdapter(requireContext(), privileges)
                                count = privileges.size
                                binding.privilegeIndex?.text = "${currItem}/$count"

                                binding.privilegeBanner?.apply {
                                    this.addBannerLifecycleObserver(this@SubscribeFragment)
                                        .setPageTransformer(ScaleInTransformer())
                                        .setAdapter(this@SubscribeFragment.adapter)
                                    setCurrentItem(currItem, false)

                                    // Upgrade mode hides the month and year rows as INVISIBLE
                                    // rather than GONE, so they keep their space. The middle row
                                    // is then reused for whichever plan subPriceType names.
                                    if (isUpgrade) {
                                        binding.monthLayout.visibility = View.INVISIBLE
                                        binding.yearLayout.visibility = View.INVISIBLE

                                        var buffText = ""
                                        // The size check guards indices 0 to 2. With three or
                                        // fewer entries... more precisely, with two or fewer
                                        // entries, no price text, productId or buff text is set
                                        // here.
                                        subPrices?.takeIf {
                                            it.size > 2
                                        }?.apply {
                                            binding.quarterTitle.text = when (subPriceType) {
                                                "SUB_SEASON" -> {
                                                    productId = get(1).productId
                                                    // Amounts are treated as hundredths and truncated.
                                                    // For example, 2999 becomes 29.99, shown with a
                                                    // leading dollar sign.
                                                    binding.quarterAmount.text =
                                                        "$${BigDecimal(get(1).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                                    // Per-month price for a three-month plan is the
                                                    // amount divided by 300. For example, 2999 / 300 =
                                                    // 9.996, which truncates to 9.99.
                                                    binding.quarterSubtitle.text =
                                                        getString(
                                                            R.string.s_month,
                                                            "${BigDecimal(get(1).payAmount).divide(BigDecimal(300), 2, RoundingMode.DOWN)
                                                                .setScale(2, RoundingMode.DOWN)}"
                                                        )
                                                    buffText = getString(
                                                        R.string.sub_send_buff_season_text,
                                                        BigDecimal(get(1).chargeAmount).divide(
                                                            BigDecimal(100)
                                                        ).setScale(2, RoundingMode.DOWN).toString()
                                                    )
                                                    getString(R.string.quarterly)
                                                }

                                                "SUB_MONTH" -> {
                                                    // A monthly plan needs no per-month line, so the
                                                    // subtitle is cleared.
                                                    productId = get(0).productId

                                                    binding.quarterAmount.text =
                                                        "$${BigDecimal(get(0).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                                    binding.quarterSubtitle.text = ""
                                                    buffText = getString(
                                                        R.string.sub_send_buff_month_text,
                                                        BigDecimal(get(0).chargeAmount).divide(
                                                            BigDecimal(100)
                                                        ).setScale(2, RoundingMode.DOWN).toString()
                                                    )
                                                    getString(R.string.monthly)
                                                }

                                                "SUB_YEAR" -> {
                                                    productId = get(2).productId

                                                    binding.quarterAmount.text =
                                                        "$${BigDecimal(get(2).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                                    // Per-month price for a twelve-month plan is the
                                                    // amount divided by 1200. For example, 11999 / 1200
                                                    // = 9.999, which truncates to 9.99.
                                                    binding.quarterSubtitle.text =
                                                        getString(
                                                            R.string.s_month,
                                                            "${BigDecimal(get(2).payAmount).divide(BigDecimal(1200), 2, RoundingMode.DOWN)
                                                                .setScale(2, RoundingMode.DOWN)}"
                                                        )
                                                    buffText =
                                                        getString(
                                                            R.string.sub_send_buff_year_text,
                                                            BigDecimal(get(2).chargeAmount).divide(
                                                                BigDecimal(100)
                                                            ).setScale(2, RoundingMode.DOWN).toString()
                                                        )
                                                    getString(R.string.yearly)
                                                }

                                                else -> ""
                                            }

                                            // The header and the adapter both get the buff text
                                            // built for the chosen plan, and the banner is rebound
                                            // so buff pages show it.
                                            setBuffText(binding.buffText, buffText)

                                            this@SubscribeFragment.adapter?.buffText = buffText
                                            this@SubscribeFragment.adapter?.notifyDataSetChanged()
                                        }
                                    } else {
                                        // Normal mode fills all three rows from entries 0, 1 and
                                        // 2. The discounts are stored first so that the select and
                                        // deselect calls in refreshPrices can show them.
                                        subPrices?.takeIf { it.size > 2 }?.apply {
                                            monthDiscount = get(0).discount
                                            quarterDiscount = get(1).discount
                                            yearDiscount = get(2).discount

                                            binding.monthAmount.text =
                                                "$${BigDecimal(get(0).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                            binding.quarterAmount.text =
                                                "$${BigDecimal(get(1).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                            binding.yearAmount.text =
                                                "$${BigDecimal(get(2).payAmount).divide(BigDecimal(100)).setScale(2, RoundingMode.DOWN)}"
                                            binding.monthSubtitle.text = ""
                                            // Same three-month split as in upgrade mode: the
                                            // quarterly amount divided by 300, truncated to two
                                            // places.
                                            binding.quarterSubtitle.text =
                                                getString(
                                                    R.string.s_month,
                                                    "${BigDecimal(get(1).payAmount).divide(BigDecimal(300), 2, RoundingMode.DOWN)
                                                        .setScale(
                                                            2,
                                                            RoundingMode.DOWN
                                                        )}"
                                                )
                                            // Same twelve-month split: the yearly amount divided
                                            // by 1200, truncated to two places.
                                            binding.yearSubtitle.text =
                                                getString(
                                                    R.string.s_month,
                                                    "${BigDecimal(get(2).payAmount).divide(BigDecimal(1200), 2, RoundingMode.DOWN)
                                                        .setScale(
                                                            2,
                                                            RoundingMode.DOWN
                                                        )}"
                                                )
                                        }
                                    }

                                    binding.btnSubscribe.text =
                                        getString(if (isUpgrade) R.string.upgrade else R.string.subscribe)
                                    binding.btnSubscribe.setBackgroundResource(if (isPlus) R.drawable.shape_00a996_all_r_40 else R.drawable.shape_7041e6_r_40)

                                    // The quarter row is highlighted by default. In normal mode
                                    // this also sets productId to entry 1, so a purchase is
                                    // possible without any row tap.
                                    this@SubscribeFragment.refreshPrices(2)

                                    // In upgrade mode the discounts are empty, so selectOption
                                    // leaves the tip text empty. The tip's highlight background is
                                    // then replaced with a transparent one, and kept only if the
                                    // tip has text.
                                    if (isUpgrade) {
                                        binding.quarterTip.setBackgroundResource(
                                            if (binding.quarterTip.text.toString().isNotEmpty()) R.drawable.shape_00a996_all_top_r_8 else R.color.transparent
                                        )
                                    }
                                }
                            }, 300L)
                        }
                        // Removed after posting rather than after the delayed work, so later
                        // layout passes cannot schedule the setup a second time.
                        binding.privilegeIndex?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })
                binding.privilegeBanner?.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onPageSelected(position: Int) {
                        // Banner positions are zero-based, so one is added for display. The total
                        // comes from the captured count.
                        binding.privilegeIndex.text = "${position + 1}/$count"
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
        }
    }

    /**
     * Banner adapter for the privilege cards. Buff-type items render the shared buffText with an
     * icon; all other items render their name.
     */
    class PrivilegesAdapter(
        var context: Context,
        data: List<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean>
    ) :
        BannerAdapter<VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean, PrivilegesAdapter.ViewHolder>(
            data
        ) {

        /**
         * Set by the fragment, followed by notifyDataSetChanged so bound buff pages pick up the
         * new text.
         */
        var buffText = ""

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.subscribeItemImg)
            val text: TextView = view.findViewById(R.id.subscribeItemText)
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_subscribe_pri, parent, false)
            return ViewHolder(view)
        }

        override fun onBindView(
            holder: ViewHolder,
            data: VipPrivilegeBean.UserVipPrivilegeRulesBean.ChildPrivilegeListBean?,
            position: Int,
            size: Int
        ) {
            // The item's icon path is appended to a fixed base address before loading.
            val url = "https://public-pictures.example" + data?.childTypeIcon
            holder.icon.loadImageUrl(url)
            // Both buff privilege types get the rich icon-and-text layout. Any other type,
            // including a null item, falls through to its plain name.
            when (data?.childType) {
                PrivilegeType.BUY_MEMBERS_GET_BUFF.childType, PrivilegeType.SVIP_BUY_MEMBERS_GET_BUFF.childType -> {
                    val drawable =
                        context.getDrawable(R.mipmap.icon_buff_with_white) as BitmapDrawable
                    val bitmapOrg = drawable.bitmap
                    val bitmap =
                        Bitmap.createScaledBitmap(
                            bitmapOrg,
                            context.dpToPx(12f).toInt(),
                            context.dpToPx(12f).toInt(),
                            false
                        )
                    RichTextBuilder(holder.text)
                        .add(context.getString(R.string.receive))
                        .add(" ")
                        .addImage(bitmap, 2)
                        .add(" ")
                        .add(buffText)
                        .build()
                }

                else -> holder.text.text = data?.childTypeName
            }
        }
    }

    /**
     * Highlights a row: stroked background, white tip text on a filled tip, bold title and a 20 sp
     * amount. deselectOption reverses each of these.
     */
    private fun selectOption(
        view: LinearLayout,
        tip: TextView,
        title: TextView,
        amount: TextView,
        discount: String?
    ) {
        view.setBackgroundResource(R.drawable.shape_802c1a56_stroke_00a996_w2_r8)
        tip.setTextColor(requireActivity().getColor(R.color.white))
        tip.setBackgroundResource(R.drawable.shape_00a996_all_top_r_8)
        title.typeface = Typeface.DEFAULT_BOLD
        amount.textSize = 20f
        // A blank, null or "0" discount shows no tip. Any other value is inserted into the
        // cheaper-by label. For example, "20" yields that label with 20.
        if (discount.isNullOrBlank() || discount == "0") {
            tip.text = ""
        } else {
            tip.text = getString(R.string.dialog_subscribe_cheaper, discount)
        }
    }

    /**
     * Returns a row to its unselected look: transparent backgrounds, teal tip text, normal title
     * weight and a 16 sp amount. It keeps the same discount-to-tip rule as selectOption.
     */
    private fun deselectOption(
        view: LinearLayout,
        tip: TextView,
        title: TextView,
        amount: TextView,
        discount: String?
    ) {
        view.setBackgroundResource(R.color.transparent)
        tip.setBackgroundResource(R.color.transparent)
        tip.setTextColor(requireActivity().getColor(R.color.color_00A996_all))
        title.typeface = Typeface.DEFAULT
        amount.textSize = 16f
        if (discount.isNullOrBlank() || discount == "0") {
            tip.text = ""
        } else {
            tip.text = getString(R.string.dialog_subscribe_cheaper, discount)
        }
    }

    /**
     * Index 1, 2 or 3 selects the month, quarter or year row. Any other value leaves all three
     * rows deselected with empty buff text.
     */
    private fun refreshPrices(index: Int) {

        // All rows are reset first, so exactly one row ends up highlighted for indices 1 to 3.
        deselectOption(binding.monthLayout, binding.monthTip, binding.monthTitle, binding.monthAmount, monthDiscount)
        deselectOption(binding.quarterLayout, binding.quarterTip, binding.quarterTitle, binding.quarterAmount, quarterDiscount)
        deselectOption(binding.yearLayout, binding.yearTip, binding.yearTitle, binding.yearAmount, yearDiscount)

        var buffText: String = ""
        when (index) {
            1 -> {
                if (!isUpgrade) {
                    // productId is changed only in normal mode; upgrade mode keeps the one chosen
                    // from subPriceType. A null charge amount counts as zero, giving a buff value
                    // of 0.00.
                    productId = subPrices?.get(0)?.productId.orEmpty()
                    buffText = getString(
                        R.string.sub_send_buff_month_text,
                        BigDecimal(subPrices?.get(0)?.chargeAmount ?: 0L)
                            .divide(BigDecimal(100))
                            .setScale(2, RoundingMode.DOWN)
                            .toString()
                    )
                }
                selectOption(binding.monthLayout, binding.monthTip, binding.monthTitle, binding.monthAmount, monthDiscount)
            }

            2 -> {
                if (!isUpgrade) {
                    productId = subPrices?.get(1)?.productId.orEmpty()
                    buffText = getString(
                        R.string.sub_send_buff_season_text,
                        BigDecimal(subPrices?.get(1)?.chargeAmount ?: 0L)
                            .divide(BigDecimal(100))
                            .setScale(2, RoundingMode.DOWN)
                            .toString()
                    )
                }
                selectOption(binding.quarterLayout, binding.quarterTip, binding.quarterTitle, binding.quarterAmount, quarterDiscount)
            }

            3 -> {
                if (!isUpgrade) {
                    productId = subPrices?.get(2)?.productId.orEmpty()
                    buffText = getString(
                        R.string.sub_send_buff_year_text,
                        BigDecimal(subPrices?.get(2)?.chargeAmount ?: 0L)
                            .divide(BigDecimal(100))
                            .setScale(2, RoundingMode.DOWN)
                            .toString()
                    )
                }
                selectOption(binding.yearLayout, binding.yearTip, binding.yearTitle, binding.yearAmount, yearDiscount)
            }
        }

        // In upgrade mode the header buff text set during setup is left unchanged here.
        if (!isUpgrade) {
            setBuffText(binding.buffText, buffText)
        }

        // A null adapter before the delayed setup makes these two calls no-ops.
        adapter?.buffText = buffText
        adapter?.notifyDataSetChanged()
    }
}
