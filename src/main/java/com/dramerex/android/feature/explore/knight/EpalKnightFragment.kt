/*
 * Shows a user's knight ranking as two list pages, seven-day and thirty-day, in a ViewPager2 that
 * only the radio group can switch. The presenter loads each list through requestKnightList with a
 * reload flag, the userId and a range code (1 for seven days, 2 for thirty days): true on first
 * visibility and on pull-to-refresh, false on load-more. initData reads the arguments and wires
 * the pages, the indicator and the listeners. A charge-success event updates the balance shown in
 * the charge dialog. onDestroy closes any dialogs still open.
 */
package com.dramerex.android.feature.explore.knight

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.DialogIncreaseGuardValueBinding
import com.dramerex.android.databinding.FragmentEpalKnightBinding
import com.dramerex.android.event.OnChargeSucceededEvent
import app.ext.fragmentViewBinding
import app.ext.unregisterSubscriber
import app.model.user.AppUtils
import app.order.callback.OrderTipDialog
import app.ui.dialog.AppDialog
import app.ui.dialog.BindingDialog
import app.ui.knight.KnightContract
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EpalKnightFragment : AbsDaggerFragment(), KnightContract {
    val binding: FragmentEpalKnightBinding by fragmentViewBinding(FragmentEpalKnightBinding::bind)

    @Inject
    lateinit var presenter: EpalKnightPresenter
    override fun getLayoutId(): Int = R.layout.fragment_epal_knight

    /**
     * Index 0 is the seven-day page and index 1 is the thirty-day page; the radio listener, the
     * load-more wiring and the refresh handler all rely on this order.
     */
    val fragments: ArrayList<EpalKnightListFragment> = ArrayList<EpalKnightListFragment>()
    private var rankDialog: AppDialog? = null
    var dialogBinding: BindingDialog<DialogIncreaseGuardValueBinding>? = null
    /**
     * Changed only by onChargeSucceeded, and only to a positive value.
     */
    var balance: Long = 0

    @JvmField
    var userId: Int = 0

    @JvmField
    var userName: String = ""

    /**
     * Lazy, so requireActivity runs on first access rather than at construction; that access needs
     * the fragment to be attached.
     */
    val chargeDialog: OrderTipDialog by lazy {
        OrderTipDialog(
            requireActivity()
        )
    }

    /**
     * Builds and styles the dialog once, then reuses the same instance, so later taps only call
     * show again.
     */
    private fun showRankDialog(view: View) {
        if (rankDialog == null) {
            rankDialog = AppDialog(requireActivity(), R.layout.dialog_guardian_knight_rank)
            rankDialog!!.create()
            rankDialog!!.showAtBottom()
            rankDialog!!.setDismissOnClick(R.id.tv_i_know)
            rankDialog!!.setCornerRadius(8)
            rankDialog!!.setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
            rankDialog!!.show()
        } else {
            rankDialog!!.show()
        }
    }

    @Subscribe
    fun onChargeSucceeded(event: OnChargeSucceededEvent) {
        val newBalance = event.balance
        // A non-positive balance is ignored; for example, an event with balance 0 leaves both the
        // field and the dialog unchanged.
        if (newBalance > 0) {
            balance = newBalance
            chargeDialog.balance = event.balance
            chargeDialog.updateBalanceState()
        }
    }

    private fun requestSevenDayRank() {
        // Passing false appends the next page rather than reloading.
        presenter.requestKnightList(false, userId, 1)
    }

    private fun requestThirtyDayRank() {
        presenter.requestKnightList(false, userId, 2)
    }

    // Stops event delivery to this fragment once a dialog is dismissed.
    fun onRankDialogDismiss(dialog: DialogInterface) {
        EventBus.getDefault().unregisterSubscriber(this)
    }

    // Stops event delivery to this fragment once a dialog is dismissed.
    fun onRankDialogShow(dialog: DialogInterface) {
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses before the reference is cleared so the dialog window does not outlive the
        // fragment.
        if (rankDialog?.isShowing == true) {
            rankDialog?.dismiss()
        }
        if (rankDialog != null) {
            rankDialog = null
        }
        if (chargeDialog.isShowing) {
            chargeDialog.dismiss()
        }
    }

    override fun onFirstVisible() {
        // Loads both ranges from scratch with the userId set in initData.
        presenter.requestKnightList(true, userId, 2)
        presenter.requestKnightList(true, userId, 1)
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycle.addObserver(presenter)
        // Missing arguments fall back to userId 0 and an empty name.
        userId = arguments?.getInt("userId") ?: 0
        userName = arguments?.getString("name") ?: ""
        fragments.add(EpalKnightListFragment())
        fragments.add(EpalKnightListFragment())

        // Both pages are marked as the user's own board when the viewed userId equals the
        // logged-in user's id.
        fragments[0].isSelf = userId == AppUtils.getUserId()
        fragments[1].isSelf = userId == AppUtils.getUserId()

        fragments[0].isMonthly = false
        fragments[1].isMonthly = true

        // Swiping is off, so the page only changes through the indicator below.
        binding.epalKnightViewpager.isUserInputEnabled = false
        binding.epalKnightViewpager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        // A limit of 2 keeps both pages created while the other one is shown.
        binding.epalKnightViewpager.offscreenPageLimit = fragments.size
        binding.epalKnightIndicator.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
            when (checkedId) {
                R.id.btn_7day -> {
                    binding.epalKnightViewpager.currentItem = 0
                }
                R.id.btn_30day -> {
                    binding.epalKnightViewpager.currentItem = 1
                }
            }
        }
        if (userId == AppUtils.getUserId()) {
            (binding.tvKnightBoard).text = getString(R.string.my_leader_board)
        } else {
            (binding.tvKnightBoard).text = getString(R.string.their_leader_board)
        }

        binding.ivEpalKnightRankTips.setOnClickListener { v: View -> showRankDialog(v) }

        // Each page's load-more requests only its own range: 1 for this page and 2 for the next.
        val sevenDayLoadMore = fragments[0].adapter.loadMoreModule
        sevenDayLoadMore.setOnLoadMoreListener {
            requestSevenDayRank()
        }
        sevenDayLoadMore.isEnableLoadMore = true

        val thirtyDayLoadMore = fragments[1].adapter.loadMoreModule
        thirtyDayLoadMore.setOnLoadMoreListener {
            requestThirtyDayRank()
        }
        thirtyDayLoadMore.isEnableLoadMore = true

        binding.refreshLayout.setOnRefreshListener {
            // Refresh reloads only the range whose radio button is checked; if neither is checked,
            // nothing is requested.
            if (binding.epalKnightIndicator.checkedRadioButtonId == R.id.btn_7day) {
                presenter.requestKnightList(true, userId, 1)
            }
            if (binding.epalKnightIndicator.checkedRadioButtonId == R.id.btn_30day) {
                presenter.requestKnightList(true, userId, 2)
            }
        }

        // Opens the guardian rank screen through the ARouter path.
        binding.lEpalKnightRank.setOnClickListener { view: View ->
            ARouter.getInstance().build("/router/epalGuardianRank").navigation()
        }
    }

    companion object
}
