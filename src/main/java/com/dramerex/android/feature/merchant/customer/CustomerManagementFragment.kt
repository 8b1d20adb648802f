/*
 * Shows one customer list, whose type (potential, regular or knight) and select-friend mode come
 * from the arguments built by newInstance. initData copies these into the adapter, wires
 * pull-to-refresh and load-more to presenter.loadCustomers, fills a type-specific empty view, and
 * then starts the first load. The presenter observes this fragment's lifecycle and calls
 * finishRefresh to stop the refresh indicator. In select-friend mode, row and chat taps call
 * presenter.markMessageRead instead of opening a screen.
 */
package com.dramerex.android.feature.merchant.customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ext.fragmentViewBinding
import app.helper.RichTextBuilder
import app.merchant.integral.base.MerchantIntegralBaseView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerFragment
import com.dramerex.android.databinding.FragmentCustomerManagementBinding
import com.dramerex.android.event.OnHomeTabChanged
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class CustomerManagementFragment : AbsDaggerFragment(), MerchantIntegralBaseView {

    @Inject
    lateinit var presenter: CustomerManagementPresenter

    /**
     * Inflated and filled with type-specific text in initData. The adapter starts with a loading
     * layout as its empty view, not this one.
     */
    @JvmField
    var emptyView: View? = null
    /**
     * Stays empty when there are no arguments, so none of the type branches below match.
     */
    @JvmField
    var customerType = ""
    @JvmField
    var isSelectFriend = false
    private val binding: FragmentCustomerManagementBinding by fragmentViewBinding(FragmentCustomerManagementBinding::bind)

    val adapter by lazy { CustomerManagementAdapter() }

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter is registered as an observer before the first load is requested at the end
        // of this method.
        lifecycle.addObserver(presenter)
        arguments?.let {
            customerType = it.getString(TYPE, "")
            isSelectFriend = it.getBoolean(IS_SELECT_FRIENDS, false)
        }
        // Setting these flags before the adapter is attached and loaded ensures the first bind
        // already uses the right row mode.
        adapter.isPotential = customerType == POTENTIAL
        adapter.isKnight = customerType == KNIGHT
        adapter.isSelectFriend = isSelectFriend
        binding.btnInviteKnights.isVisible = customerType == KNIGHT
        binding.customerRecyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener {
            presenter.loadCustomers(customerType, isFresh = true)
        }
        emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_customer_empty, null)
        adapter.apply {
            setEmptyView(R.layout.layout_list_loading)
            setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.itemCustomerChat) {
                    // Both the chat button and the row look up data[position], so position must
                    // refer to the current list.
                    if (isSelectFriend) presenter.markMessageRead(data[position].userId)
                    else MessageDetailActivity.start(data[position].userId)
                }
            }
            setOnItemClickListener { _, _, position ->
                if (isSelectFriend) presenter.markMessageRead(data[position].userId)
                else UserProfileActivity.start(data[position].userId, 0)
            }
        }.loadMoreModule.let {
            it.setOnLoadMoreListener {
                presenter.loadCustomers(customerType, isFresh = false)
            }
            // Lets load-more trigger even when the first page does not fill the screen.
            it.isEnableLoadMoreIfNotFullPage = true
        }

        // An unrecognised type matches no branch and leaves the layout's default texts.
        when (customerType) {
            POTENTIAL -> emptyView?.findViewById<TextView>(R.id.customerEmptyTitle)?.text = getString(R.string.no_potential_clients)
            REGULAR -> emptyView?.findViewById<TextView>(R.id.customerEmptyTitle)?.text = getString(R.string.no_regular_clients)
            KNIGHT -> {
                emptyView?.findViewById<TextView>(R.id.customerEmptyTitle)?.text = getString(R.string.i_no_guardian_yet)
                // Knight mode hides this view and also skips the rich-text links built below.
                emptyView?.findViewById<TextView>(R.id.customerEmpty)?.isGone = true
            }
        }

        if (customerType != KNIGHT) {
            emptyView?.let { view ->
                RichTextBuilder(view.findViewById<TextView>(R.id.customerEmptyText1))
                    .apply {
                        addText(getString(R.string.customer_title_1))
                        addText(getString(R.string.customer_text_1))
                        // The coloured segment is tappable and routes to the merchant integral
                        // screen.
                        setColorText(requireActivity().getColor(R.color.color_AF93EF), false) {
                            ARouter.getInstance().build("/router/merchantIntegral").navigation()
                        }
                        setBold(true)
                    }.build()

                RichTextBuilder(view.findViewById<TextView>(R.id.customerEmptyText2))
                    .apply {
                        addText(getString(R.string.customer_title_2))
                        addText(getString(R.string.customer_text_2))
                        setColorText(requireActivity().getColor(R.color.color_AF93EF), false) {
                            // After opening the main route, the event with index 1 asks the home
                            // screen to switch tabs.
                            ARouter.getInstance().build("/router/main").navigation()
                            EventBus.getDefault().post(OnHomeTabChanged(1))
                        }
                        setBold(true)
                    }.build()
            }
        }

        binding.btnInviteKnights.setOnClickListener {
            ARouter.getInstance().build("/router/selectFriends").navigation()
        }

        // The first load uses isFresh = true, the same request that pull-to-refresh makes.
        presenter.loadCustomers(customerType, isFresh = true)
    }

    override fun getLayoutId(): Int = R.layout.fragment_customer_management

    fun finishRefresh() {
        binding.refreshLayout?.finishRefresh()
    }

    companion object Factory {
        private const val TYPE = "type"
        private const val IS_SELECT_FRIENDS = "isSelectFriend"

        const val POTENTIAL = "potential"
        const val REGULAR = "regular"
        const val KNIGHT = "knight"

        /**
         * Storing the type and flag in arguments lets initData read them back when the fragment is
         * recreated; isSelectFriend defaults to false.
         */
        fun newInstance(customerType: String, isSelectFriend: Boolean = false): CustomerManagementFragment {
            val args = Bundle()
            args.putString(TYPE, customerType)
            args.putBoolean(IS_SELECT_FRIENDS, isSelectFriend)
            return CustomerManagementFragment().apply {
                arguments = args
            }
        }
    }
}
