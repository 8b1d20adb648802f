/*
 * Shows a list of coupons and lets the user pick at most one, then hands the choice back to the
 * launcher. onCreate injects the "coupon" and "coupons" extras, preselects the matching row and
 * wires the list. A tap toggles the selection in the adapter and in selectedCoupon together, so
 * the two stay in step. Confirm sends selectedCoupon back as "coupon" with RESULT_OK.
 */
package com.dramerex.android.feature.order.coupon

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.helper.setStatusBarColor
import app.util2.dpToPxInt
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.entity.response.Coupon
import com.dramerex.android.widget.SpaceItemDecoration
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault

@Route(path = "/router/chooseCoupon")
class ChooseCouponActivity : AbsCompatActivity() {

    @Autowired
    @JvmField
    var selectedCoupon: Coupon? = null

    @Autowired
    @JvmField
    var coupons: ArrayList<Coupon>? = arrayListOf()

    private val adapter by lazy(CouponsAdapterFactory)
    private val binding by activityViewBinding(ChooseCouponBindingInflater)

    private fun onItemSelected(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the row that is already selected clears the choice. For example, with row 2
        // selected, tapping row 2 sets the position to -1 and the coupon to null, while tapping
        // row 3 selects row 3.
        if (this@ChooseCouponActivity.adapter.selectedPosition == position) {
            this@ChooseCouponActivity.adapter.selectedPosition = -1
            selectedCoupon = null
        } else {
            this@ChooseCouponActivity.adapter.selectedPosition = position
            selectedCoupon = this@ChooseCouponActivity.adapter.data[position]
        }
        // A full rebind is needed because two rows change their check icon: the row that was
        // selected and the row that now is.
        this@ChooseCouponActivity.adapter.notifyDataSetChanged()
    }

    private fun onConfirmClick(view: View) {
        // Puts the result on the activity's own incoming intent. A null coupon tells the caller
        // that no coupon was chosen.
        intent.putExtra("coupon", selectedCoupon)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        // Must run before the preselect step below, because that step reads both injected fields.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        showActivityTitleDefault(R.string.coupons_available)
        binding.btnConfirm.setOnClickListener(::onConfirmClick)

        // Preselect the last coupon whose id matches the one passed in
        adapter.selectedPosition = selectedCoupon?.let { selected ->
            coupons!!.foldIndexed(-1) { index, acc, item ->
                if (item.id == selected.id) {
                    // Each match overwrites the accumulator, so the last match wins. With ids [a,
                    // b, b] and b selected, the result is 2. With no match, the seed -1 survives
                    // and no row is checked.
                    index
                } else {
                    acc
                }
            }
        } ?: -1
        // Taps reach onItemSelected, which keeps the adapter and the returned coupon in step.
        adapter.setOnItemClickListener { a, v, p -> onItemSelected(a, v, p) }
        adapter.setList(coupons)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val dp8 = dpToPxInt(8).toInt()
        val dp16 = dpToPxInt(16).toInt()
        binding.recyclerView.addItemDecoration(SpaceItemDecoration(dp8, dp16, dp8, dp16))
        binding.recyclerView.adapter = adapter
    }
}
