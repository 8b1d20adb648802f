package com.dramerex.android.feature.merchant.customer

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityCustomerManagementBinding

/**
 * Customer management: potential customers, regular customers and guardians, one tab each;
 * "position" picks the tab it opens on.
 */
@Route(path = "/router/customerManagement")
class CustomerManagementActivity : AbsCompatActivity() {
    val binding by activityViewBinding(ActivityCustomerManagementBinding::inflate)

    @Autowired @JvmField var position: Int = 0

    val fragmentList = arrayListOf<Fragment>(
        CustomerManagementFragment.newInstance(CustomerManagementFragment.POTENTIAL),
        CustomerManagementFragment.newInstance(CustomerManagementFragment.REGULAR),
        CustomerManagementFragment.newInstance(CustomerManagementFragment.KNIGHT)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        showActivityTitleDefault(R.string.customer_management)
        val tabTitles = resources.getStringArray(R.array.customer_management_tab_titles)
        with(binding) {
            customerViewPager.offscreenPageLimit = fragmentList.size
            customerViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager,
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
                override fun getCount(): Int = fragmentList.size
                override fun getItem(position: Int): Fragment = fragmentList[position]
            }
            customerTabLayout.setupWithViewPager(customerViewPager)
            customerViewPager.currentItem = position
        }
    }
}
