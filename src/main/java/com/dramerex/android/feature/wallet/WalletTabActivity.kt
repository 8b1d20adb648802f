/*
 * Hosts the wallet tabs, a ViewPager of WalletPagerAdapter pages tied to a TabLayout, plus a
 * toolbar menu that opens a description popup. It is opened through ARouter, and start() passes
 * goECoin so that the second tab is selected on entry. The popup binding is inflated once in
 * onCreate. The PopupWindow is rebuilt on each menu selection and dismissed in onDestroy.
 */
package com.dramerex.android.feature.wallet

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.helper.setTransparentStatusBar
import app.util.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityWalletTabBinding
import com.dramerex.android.databinding.LayoutBindAccountPopBinding

@Route(path = "/router/ordersTab")
class WalletTabActivity : AbsCompatActivity() {

    /**
     * Filled by ARouter.inject in onCreate from the extra named goECoin, and stays false until
     * then.
     */
    @Autowired
    @JvmField
    var goECoin: Boolean = false

    val tabTitles: Array<String> by lazy {
        resources.getStringArray(R.array.wallet_tab_titles)
    }

    val binding: ActivityWalletTabBinding by activityViewBinding(BindingInflater)

    private var popupWindow: PopupWindow? = null

    private var popBinding: LayoutBindAccountPopBinding? = null

    companion object {
        fun start(goECoin: Boolean = false) {
            CommonUtils.navigateWithBoolean("/router/ordersTab", "goECoin", goECoin)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar(this)
        // Injection has to happen before goECoin is read below, otherwise the default false is
        // used.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)
        showTitleWithBackDefault(title = "")
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }

        binding.viewPager.adapter = WalletPagerAdapter(supportFragmentManager, tabTitles)
        binding.viewPager.setScrollable(true)
        // A limit equal to the tab count keeps every page alive instead of recreating it when
        // swiping.
        binding.viewPager.offscreenPageLimit = tabTitles.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        if (goECoin) {
            binding.viewPager.currentItem = 1
        }

        popBinding = LayoutBindAccountPopBinding.inflate(layoutInflater).apply {
            close?.setOnClickListener { this@WalletTabActivity.onPopupCloseClick(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.wallet_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.wallet_desc -> {
                // Tab 0 gets one description and any other tab gets the second. A new focusable
                // PopupWindow is built each time and anchored under the toolbar.
                popBinding?.content?.text =
                    getString(if (binding.viewPager.currentItem == 0) R.string.buff_desc else R.string.e_coin_desc)
                popupWindow = PopupWindow(
                    popBinding?.root,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow?.showAsDropDown(binding.toolbar, 0, 0)
            }
        }

        return true
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onPopupCloseClick(view: View) {
        popupWindow?.dismiss()
    }

    override fun onDestroy() {
        // Dismissing here keeps the popup from outliving the activity's window.
        popupWindow?.dismiss()
        popupWindow = null
        super.onDestroy()
    }
}
