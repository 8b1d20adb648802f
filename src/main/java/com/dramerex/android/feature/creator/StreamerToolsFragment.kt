/*
 * Hosts the ePal and non-ePal tool pages in a ViewPager2 and keeps two tab strips in step with it:
 * one in this fragment's layout and one from CreatorActivity. initData fills titles and
 * fragmentList first, because the pager adapter and both navigators read those lists. It then sets
 * the adapter, builds each strip with setupIndicator and forwards every pager event to both
 * strips. Tapping a tab changes the pager's current item, and the pager callback then moves both
 * strips.
 */
package com.dramerex.android.feature.creator

import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.creator.callback.ScrollOffsetListener
import app.util.DensityUtils
import com.dramerex.android.R
import com.dramerex.android.app.AbsFragment
import com.dramerex.android.databinding.FragmentStreamerToolsBinding
import com.dramerex.android.widget.CreatorPagerTitleView
import app.ext.viewBinding
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class StreamerToolsFragment : AbsFragment() {

    var heightListener:ScrollOffsetListener?=null

    private val bindingDelegate = viewBinding(StreamerToolsBinder)
    private val binding:FragmentStreamerToolsBinding by bindingDelegate

    /**
     * Tab labels, indexed the same as fragmentList; getCount and getTitleView read them, so each
     * strip shows one tab per entry.
     */
    val titles = arrayListOf<String>()
    /**
     * Pages served by StreamerPagerAdapter in this order, with the ePal page at index 0 and the
     * non-ePal page at index 1.
     */
    val fragmentList = arrayListOf<StreamToolsEpalFragment>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_streamer_tools
    }

    override fun initData(savedInstanceState: Bundle?) {
        titles.add(getString(R.string.epal))
        titles.add(getString(R.string.non_epal))

        // Only the ePal page gets heightListener, so height reports come from that page alone. The
        // listener is copied here, so setting heightListener after initData does not reach the
        // page.
        var fragment=StreamToolsEpalFragment().apply {
            arguments=Bundle().apply {
                putBoolean("ePal",true)
            }
            heightListener=this@StreamerToolsFragment.heightListener
        }
        fragmentList.add(fragment)
        fragmentList.add(StreamToolsEpalFragment().apply {
            arguments=Bundle().apply {
                putBoolean("ePal",false)
            }
        })

        binding.streamToolViewpager.run {
            adapter= StreamerPagerAdapter(this@StreamerToolsFragment,childFragmentManager,lifecycle)
            // The limit equals the page count, 2, so both pages stay created off screen instead of
            // being rebuilt when swiped back.
            offscreenPageLimit=fragmentList.size
        }

        setupIndicator(binding.streamToolIndicator)

        // The activity's strip may be null; setupIndicator still builds a navigator, and its safe
        // calls skip attaching it.
        setupIndicator((requireActivity() as CreatorActivity).getMagicIndicator())

        // Each pager event is forwarded by hand to the local strip and, when present, to the
        // activity's strip, so both highlights follow swipes.
        binding.streamToolViewpager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                binding.streamToolIndicator.onPageScrollStateChanged(state)

                (requireActivity() as CreatorActivity).getMagicIndicator()?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                binding.streamToolIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)

                (requireActivity() as CreatorActivity).getMagicIndicator()?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.streamToolIndicator.onPageSelected(position)

                (requireActivity() as CreatorActivity).getMagicIndicator()?.onPageSelected(position)
            }
        })
    }

    /**
     * Builds a new CommonNavigator for one strip; its title views read titles at build time, and
     * getIndicator returns null, so no indicator line is drawn under the tabs.
     */
    fun setupIndicator(indicator: MagicIndicator?){
        val navigator = CommonNavigator(requireActivity())
        navigator.adapter=object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = CreatorPagerTitleView(context)
                titleView.apply {

                    // Colors are resolved through the activity, so this must run while the
                    // fragment is attached.
                    setNormalColor(requireActivity().getColor(R.color.color_120E1B_and_C4C3E6))
                    setSelectedColor(requireActivity().getColor(R.color.white))
                    textSize = 14f

                    text = titles[index]
                    setOnClickListener {
                        // Setting the page fires onPageSelected, which updates both strips, so the
                        // click handler does not touch the strip itself.
                        binding.streamToolViewpager.currentItem=index
                    }
                }
                return titleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }

        }
        indicator?.setNavigator(navigator)
        // Only the first tab gets an end margin of 12dp converted to pixels, which spaces it from
        // the second. The params are cast to LinearLayout.LayoutParams and then assigned back so
        // the change takes effect.
        navigator.titleContainer?.run {
            (getChildAt(0).layoutParams as LinearLayout.LayoutParams).run {
                marginEnd= DensityUtils.dp2px(12f)
                getChildAt(0).layoutParams=this
            }
        }
    }
}
