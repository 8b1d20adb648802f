/*
 * Shows the merchant points screen, a list of merchant levels under a header row of four clickable
 * entries, plus a popup that describes six merchant privileges. In onCreate the injected presenter
 * is registered as a lifecycle observer, the header is inflated and its clicks are wired, the
 * header is attached to the list adapter, and only then is the presenter asked to load points. The
 * activity implements MerchantIntegralCallbackView, which is the type of the presenter's injected
 * view, so loading results come back through that interface. The companion object builds the
 * privilege dialog and caps its height once its layout has been measured.
 */
package com.dramerex.android.feature.merchant.integral

import android.os.Bundle
import app.model.user.AppUtils
import app.merchant.integral.ui.HeadClickConsumer
import app.merchant.integral.ui.MerchantIntegralCallbackView
import app.merchant.integral.ui.MerchantPrivilegeDialogInflater
import app.ui.dialog.BindingDialog
import app.util2.ClickErrorLogger
import app.util2.dpToPx
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMerchantIntegralBinding
import com.dramerex.android.databinding.DialogMerchantPrivilegeDescBinding
import com.dramerex.android.databinding.DialogMerchantRuleBinding
import com.dramerex.android.databinding.LayoutMerchantIntegralHeadBinding
import com.dramerex.android.entity.vo.MerchantPrivilege
import com.dramerex.android.widget.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.showActivityTitle
import javax.inject.Inject

@Route(path = "/router/merchantIntegral")
class MerchantIntegralActivity : AbsDaggerCompatActivity(), MerchantIntegralCallbackView {

    /**
     * Set by Dagger before onCreate reads it, so touching it earlier throws an
     * uninitialized-property exception.
     */
    @Inject
    lateinit var presenter: MerchantIntegralPresenter

    /**
     * Nullable and assigned in onCreate, which is why every use below goes through safe calls.
     */
    var headBinding: LayoutMerchantIntegralHeadBinding? = null
    private val binding by activityViewBinding(ActivityMerchantIntegralBinding::inflate)
    val adapter by lazy { MerchantIntegralAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done before the load request so the presenter already receives this activity's lifecycle
        // events when its request starts.
        lifecycle.addObserver(presenter)

        showActivityTitle(this, R.string.merchant_points_title, true)

        headBinding = LayoutMerchantIntegralHeadBinding.inflate(layoutInflater)
        // The header views are typed as nullable because headBinding is a nullable var, so null
        // entries are skipped rather than dereferenced.
        for (view in arrayOf(
            headBinding?.integralHeadRule,
            headBinding?.integralHeadGetOrder,
            headBinding?.integralHistoryEnter,
            headBinding?.integralHeadPrivilege
        )) {
            if (view == null) continue
            // Passing ClickErrorLogger as the error consumer means a failure in the click stream
            // goes to that handler instead of RxJava's default error path.
            view.clicks().subscribe(HeadClickConsumer(view, this), ClickErrorLogger)
        }

        binding.integralRecyclerView.adapter = adapter
        // The header is attached before any data arrives, so level rows always appear beneath it.
        headBinding?.let { adapter.setHeaderView(it.root) }
        presenter.getMerchantPoint()

        headBinding?.integralHeadText?.text = getString(R.string.integral_head_hint)
    }

    companion object {

        /**
         * The cap is three quarters of the screen width. For example, a 1080 px wide screen gives
         * a cap of 810, so a 900 px tall root shrinks the dialog to 810 while a 700 px root leaves
         * it unchanged.
         */
        private fun adjustPrivilegeDialogHeight(binding: DialogMerchantPrivilegeDescBinding, dialog: BindingDialog<*>) {
            if (binding.merchantPrivilegeRoot.height > AppUtils.screenWidth() * 3 / 4) {
                dialog.height = AppUtils.screenWidth() * 3 / 4
                dialog.applySize()
                binding.merchantPrivilegeRoot.invalidate()
            }
        }

        fun adjustRuleDialogHeight(binding: DialogMerchantRuleBinding, dialog: BindingDialog<*>) {
            // 计算规则的布局高度
            if (binding.merchantRuleRoot.height > AppUtils.screenWidth() * 3 / 4) {
                dialog.height = AppUtils.screenWidth() * 3 / 4
                dialog.applySize()
                binding.merchantRuleRoot.invalidate()
            }
        }

        /**
         * The six title and text pairs come from numbered string resources, and they are shown in
         * the order they are added here.
         */
        fun showPrivilegeDialog(activity: MerchantIntegralActivity) {
            val list = ArrayList<MerchantPrivilege>()
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_1),
                    activity.getString(R.string.merchant_privilege_text_1)
                )
            )
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_2),
                    activity.getString(R.string.merchant_privilege_text_2)
                )
            )
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_3),
                    activity.getString(R.string.merchant_privilege_text_3)
                )
            )
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_4),
                    activity.getString(R.string.merchant_privilege_text_4)
                )
            )
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_5),
                    activity.getString(R.string.merchant_privilege_text_5)
                )
            )
            list.add(
                MerchantPrivilege(
                    activity.getString(R.string.merchant_privilege_title_6),
                    activity.getString(R.string.merchant_privilege_text_6)
                )
            )

            val dialog = BindingDialog(
                activity,
                MerchantPrivilegeDialogInflater
            ).apply {
                // create() runs first so the following size, colour and click setters act on a
                // built dialog.
                create()
                showAtCenter()
                setBackgroundColor(R.color.color_FFFFFF_and_302F3D)
                setCornerRadius(8)
                setWidthRatio(0.8)
                setDismissOnClick(R.id.merchantPrivilegeClose)
            }

            dialog.binding.merchantDescRecyclerView.adapter = MerchantPrivilegeAdapter().apply {
                setList(list)
            }
            // Adds 12 dp through the third argument of SpaceItemDecoration, with the other three
            // sides at zero.
            dialog.binding.merchantDescRecyclerView.addItemDecoration(SpaceItemDecoration(0, 0, activity.dpToPx(12).toInt(), 0))

            // The height check is deferred with post so it reads a measured height and not the
            // zero reported before layout.
            dialog.binding.merchantPrivilegeRoot.post { adjustPrivilegeDialogHeight(dialog.binding, dialog) }
            dialog.show()
        }
    }
}
