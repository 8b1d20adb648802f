/*
 * Shows a wallet screen made of a balance header and a transaction list that is filtered by month
 * and loaded page by page through WalletPresenter. initData wires up the views, sets the window to
 * the current month and asks the presenter for the wallet info and page 1. Picking a month in the
 * date picker, or receiving a charge-succeeded event, resets page to 1 and reloads with a new
 * startTime/endTime window. Load-more instead increments page and reuses the same window. isBuff,
 * injected by ARouter, chooses between the full header variant and the reduced income-only
 * variant.
 */
package com.dramerex.android.feature.wallet

import android.content.Context
import android.os.Bundle
import android.os.LocaleList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.user.AppUtils
import app.wallet.listener.ChargeOpenConsumer
import app.wallet.listener.WalletAppBarOffsetListener
import app.wallet.listener.WalletRefreshConsumer
import app.wallet.listener.WalletView
import app.ui.filter.BoundedDatePickerDialog
import app.util2.ClickErrorLogger
import app.util2.isDarkMode
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.ActivityWalletBinding
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.event.OnChargeSucceededEvent
import com.jakewharton.rxbinding3.view.clicks
import app.ext.fragmentViewBinding
import app.ext.registerSubscriber
import app.ext.setDrawableStart
import app.ext.unregisterSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

@Route(path = "/router/wallet")
class WalletFragment : AbsDaggerFragment(), WalletView {
    /**
     * Filled from the "isBuff" route extra by ARouter.inject in initData, so the default applies
     * only when the extra is absent; false hides the balance and expense views and swaps the
     * header art.
     */
    @Autowired @JvmField var isBuff = true

    @Inject lateinit var presenter: WalletPresenter

    val adapter by lazy { TransationAdapter() }

    val binding by fragmentViewBinding(ActivityWalletBinding::bind)

    /**
     * year, month and day seed the picker's initial selection; resetDateRange sets them to today,
     * while the picker callback always stores day 1.
     */
    private var year = 0

    private var month = 0

    private var day = 0

    /**
     * startTime and endTime are Unix seconds bounding the listed month, with endTime inclusive and
     * never later than the current time.
     */
    private var startTime = 0L

    private var endTime = 0L

    private var datePickerDialog: BoundedDatePickerDialog? = null

    /**
     * 1-based page index sent to loadTransactions, reset to 1 whenever the date window changes.
     */
    var page = 1

    override fun getLayoutId(): Int = R.layout.activity_wallet

    /**
     * Forces Locale.US both as the JVM default and on this fragment's resources; any failure is
     * only printed, and the screen continues with the existing locale.
     */
    private fun updateLocale() {
        try {
            val configuration = resources.configuration
            Locale.setDefault(Locale.US)
            configuration.setLocales(LocaleList(Locale.US))
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Both theme branches install the same callback and differ only in the Holo dark or light
     * dialog style chosen by isDarkMode.
     */
    fun showDatePicker() {
        updateLocale()

        val context: Context = requireContext()
        val darkMode = isDarkMode(context)
        if (darkMode) {
            datePickerDialog = BoundedDatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Dialog_NoActionBar,
                    d@{ _, year_, month_, _ ->
                        val mCalendar = Calendar.getInstance()
                        // clear() zeroes the hour, minute, second and millisecond, so set(y, m, 1)
                        // yields exactly midnight on the first day of the month.
                        mCalendar.clear()
                        mCalendar.set(year_, month_, 1)
                        year = year_
                        month = month_
                        day = 1
                        binding.tvWalletInfoTime.text = AppUtils.formatMonthYear(mCalendar.timeInMillis)
                        // Converts milliseconds to seconds; after adding one month, subtracting 1
                        // second gives the last second of the picked month, e.g. picking month 11
                        // rolls the calendar to January of the next year.
                        startTime = mCalendar.timeInMillis / 1000L
                        mCalendar.add(Calendar.MONTH, 1)
                        mCalendar.add(Calendar.DAY_OF_MONTH, 0)
                        endTime = mCalendar.timeInMillis / 1000L - 1
                        // For the current month the end of the month lies in the future, so the
                        // window is clipped to now.
                        if (endTime > System.currentTimeMillis() / 1000L) {
                            endTime = System.currentTimeMillis() / 1000L
                        }
                        // Starting again from page 1 makes the reload replace the list rather than
                        // append to the old window.
                        page = 1
                        presenter.loadTransactions(page, isBuff, startTime, endTime)
                    },
                    year,
                    month,
                    day
            )
        } else {
            datePickerDialog = BoundedDatePickerDialog(
                    requireActivity(),
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                    d@{ _, year_, month_, _ ->
                        val mCalendar = Calendar.getInstance()
                        mCalendar.clear()
                        mCalendar.set(year_, month_, 1)
                        year = year_
                        month = month_
                        day = 1
                        binding.tvWalletInfoTime.text = AppUtils.formatMonthYear(mCalendar.timeInMillis)
                        startTime = mCalendar.timeInMillis / 1000L
                        mCalendar.add(Calendar.MONTH, 1)
                        mCalendar.add(Calendar.DAY_OF_MONTH, 0)
                        endTime = mCalendar.timeInMillis / 1000L - 1
                        if (endTime > System.currentTimeMillis() / 1000L) {
                            endTime = System.currentTimeMillis() / 1000L
                        }
                        page = 1
                        presenter.loadTransactions(page, isBuff, startTime, endTime)
                    },
                    year,
                    month,
                    day
            )
        }

        // The window is made full screen width, anchored to the bottom, given a transparent
        // background and a slide animation, all before show().
        var params = datePickerDialog?.window?.attributes
        params?.width = AppUtils.getRealScreenWidth()
        datePickerDialog?.window?.attributes = params
        datePickerDialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        datePickerDialog?.window?.setGravity(Gravity.BOTTOM)
        datePickerDialog?.window?.setWindowAnimations(R.style.dialog_translate)

        // Hide the second spinner; the picked day is ignored and the first of the month is used
        val mSpinners = datePickerDialog?.datePicker?.getChildAt(0) as ViewGroup
        val mSpinner = mSpinners.getChildAt(0) as ViewGroup
        mSpinner.getChildAt(1).visibility = View.GONE


        // The spinner is hidden before showing, so the dialog never appears with it.
        datePickerDialog?.show()

    }

    /**
     * inject must run before isBuff is read below; the presenter observes this lifecycle, and the
     * EventBus registration is matched by the unregister in onDestroy.
     */
    override fun initData(bundle: Bundle?) {
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)

        registerSubscriber(EventBus.getDefault(), this)

        binding.run {
            // 初始化toolbar
            with(toolbar) {
                setTitle(" ")
                setNavigationOnClickListener {
                    requireActivity().finish()
                }
            }
            toolbarLayout.post {
                toolbarLayout.requestLayout()
            }

            // Zero totals are shown until loadWalletInfo delivers data.
            tvWalletInfoOut.text = getString(R.string.expenses_d, "0.00")
            tvWalletInfoIn.text = getString(R.string.income_d, "0.00")

            recyclerview.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@WalletFragment.adapter
            }

            adapter.run {
                // Load-more passes showAmountIcon in place of isBuff, so both carry the same flag.
                showAmountIcon = isBuff
                // Opens the detail route with the tapped item passed as the "transation"
                // parcelable.
                setOnItemClickListener { _, _, position ->
                    ARouter.getInstance()
                            .build("/router/transationDetail")
                            .withParcelable("transation", data[position])
                            .navigation()
                }
                // Builds the empty-list view and moves its content from vertical centre to a fixed
                // top margin of 100dp converted to pixels, e.g. 300 px at density 3.
                val viewBind = LayoutEmptyBinding.bind(LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty, null, false))
                with(viewBind) {
                    imgEmpty.setImageResource(R.mipmap.ic_empty_wallet)
                    tipsTxt.text = root.context.getString(R.string.empty_wallet)
                    imgEmpty.visibility = View.VISIBLE
                    tipsTxt.visibility = View.VISIBLE
                    (beanOrderSkeletonCl.layoutParams as RelativeLayout.LayoutParams).apply {
                        removeRule(RelativeLayout.CENTER_VERTICAL)
                        topMargin = (100 * root.context.resources.displayMetrics.density).toInt()
                    }
                    root.run {
                        setEmptyView(this)
                    }
                }
                // Load-more also fires when the first page doesn't fill the screen; each trigger
                // requests the next page within the current startTime/endTime window.
                loadMoreModule.run {
                    isEnableLoadMoreIfNotFullPage = true
                    setOnLoadMoreListener {
                        page++
                        presenter.loadTransactions(page, adapter.showAmountIcon, startTime, endTime)
                    }
                    isEnableLoadMore = true
                }
            }

            // RxBinding click streams send errors to ClickErrorLogger; the charge button drives
            // ChargeOpenConsumer, and the time label drives WalletRefreshConsumer, which is given
            // this fragment.
            arrayOf<View?>(headerWalletGroup.btnCharge).forEach {
                it?.clicks()?.run {
                    subscribe(ChargeOpenConsumer(it), ClickErrorLogger)
                }
            }

            arrayOf<View?>(tvWalletInfoTime).forEach {
                it?.clicks()?.run {
                    subscribe(WalletRefreshConsumer(it, this@WalletFragment), ClickErrorLogger)
                }
            }

            appBarLayout.addOnOffsetChangedListener(WalletAppBarOffsetListener(this))

            // The income-only variant hides the balance and expense figures and swaps in the
            // smaller header and the other icons and texts.
            if (!isBuff) {
                headerWalletGroup.run {
                    labelBalance.visibility = View.GONE
                    layoutBalance.visibility = View.GONE
                    tvWalletInfoOut.visibility = View.GONE
                    headerLayout.setBackgroundResource(R.mipmap.bg_wallet_header_small)
                    tvIncomeTitle.text = getString(R.string.wallet_sub_title3)
                    tvIncomeSummary.text = getString(R.string.wallet_sub_summary3)
                    ivIncome.setBackgroundResource(R.mipmap.ic_ecion)
                    tvIncome.setDrawableStart(R.mipmap.ic_ecion_small)
                }
            }

            // resetDateRange has to run before loadTransactions, otherwise startTime and endTime
            // would still be 0.
            showLoading()
            resetDateRange()
            updateLocale()
            presenter.loadWalletInfo(isBuff)
            presenter.loadTransactions(page, isBuff, startTime, endTime)
        }
    }

    /**
     * Always reloads the wallet info with true, whatever isBuff is, then jumps back to the current
     * month and to page 1.
     */
    @Subscribe
    fun onChargeSucceeded(event: OnChargeSucceededEvent) {
        presenter.loadWalletInfo(true)
        resetDateRange()
        page = 1
        presenter.loadTransactions(page, isBuff, startTime, endTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSubscriber(EventBus.getDefault(), this)
    }

    /**
     * Sets the window to the current month: the label and day use today, while startTime is
     * midnight on the 1st and endTime is the end of the month, clipped to now, which for the
     * current month always gives now.
     */
    private fun resetDateRange() {
        val mCalendar = Calendar.getInstance()
        year = mCalendar.get(Calendar.YEAR)
        month = mCalendar.get(Calendar.MONTH)
        day = mCalendar.get(Calendar.DAY_OF_MONTH)
        binding.tvWalletInfoTime.text = AppUtils.formatMonthYear(mCalendar.timeInMillis)

        mCalendar.set(Calendar.DAY_OF_MONTH, 1)
        mCalendar.set(Calendar.HOUR_OF_DAY, 0) //时
        mCalendar.set(Calendar.MINUTE, 0) //分
        mCalendar.set(Calendar.SECOND, 0) //秒
        mCalendar.set(Calendar.MILLISECOND, 0) //毫秒
        startTime = mCalendar.timeInMillis / 1000L
        mCalendar.add(Calendar.MONTH, 1)
        mCalendar.add(Calendar.DAY_OF_MONTH, 0)
        endTime = mCalendar.timeInMillis / 1000L - 1
        if (endTime > System.currentTimeMillis() / 1000L) {
            endTime = System.currentTimeMillis() / 1000L
        }
    }
}
