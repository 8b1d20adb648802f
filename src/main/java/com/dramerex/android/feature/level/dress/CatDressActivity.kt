package com.dramerex.android.feature.level.dress

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.dress.DressBase
import app.ext.activityViewBinding
import app.ext.setupTabsArray
import app.feature.level.tab.TabFontListener
import app.helper.setLightStatusBar
import app.helper.setStatusBarColor
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityCatDressBinding
import com.dramerex.android.feature.level.dress.background.CatBackgroundFragment
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment
import javax.inject.Inject

/**
 * The cat's skins and backgrounds, one tab each; "index" picks the tab shown first.
 */
@Route(path = "/router/catDress")
class CatDressActivity : AbsDaggerCompatActivity(), DressBase {

    @Autowired
    @JvmField
    var index: Int = 0

    @Inject
    lateinit var presenter: CatDressPresenter

    private val binding by activityViewBinding(ActivityCatDressBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(presenter)
        setStatusBarColor(this, getColor(R.color.color_120E1B_all))
        setLightStatusBar(this, false)
        binding.catDressToolbar.setNavigationOnClickListener { finish() }

        val fragments = arrayListOf<Fragment>(CatSkinFragment(), CatBackgroundFragment())
        binding.catDressViewPager.adapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int = fragments.size
            override fun getItem(position: Int): Fragment = fragments[position]
        }
        binding.catDressTabLayout.setupWithViewPager(binding.catDressViewPager)
        binding.catDressTabLayout.setupTabsArray(
            layoutInflater,
            arrayOf(getString(R.string.cat_skin), getString(R.string.cat_background)),
            14f,
            16f,
            1
        )
        binding.catDressTabLayout.addOnTabSelectedListener(TabFontListener())
        binding.catDressViewPager.currentItem = index.coerceIn(0, fragments.size - 1)
    }
}
