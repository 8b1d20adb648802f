/*
 * Supplies tab titles and the underline indicator to a MagicIndicator common navigator for the
 * creator screen. The tab count and labels come from the activity's titles list, and tapping a
 * title moves the activity's view pager to that index, so titles and pager pages must share the
 * same order.
 */
package app.creator.callback

import android.content.Context
import android.graphics.Typeface
import android.view.View

import app.util2.dpToPx

import com.dramerex.android.R
import com.dramerex.android.feature.creator.CreatorActivity

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class CreatorTabAdapter(val activity: CreatorActivity) : CommonNavigatorAdapter() {

    override fun getCount(): Int = activity.titles.size

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator: LinePagerIndicator = LinePagerIndicator(context)
        indicator.setColors(context?.getColor(R.color.color_7041E6))
        indicator.lineHeight = context!!.dpToPx(2F)
        indicator.lineWidth = context.dpToPx(20F)
        indicator.yOffset = context.dpToPx(8F)
        // MODE_EXACTLY makes the line use lineWidth rather than stretching to the width of the
        // title.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val titleView = SimplePagerTitleView(context)
        titleView.normalColor = activity.getColor(R.color.color_120E1B_and_C4C3E6)
        titleView.selectedColor = activity.getColor(R.color.color_7041E6_and_FFFFFF)
        titleView.textSize = 14F
        titleView.text = activity.titles[index]
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.setOnClickListener { v -> onTabClicked(activity, index, v) }
        return titleView
    }

    companion object {
        @JvmStatic
        fun onTabClicked(activity: CreatorActivity, index: Int, view: View) {
            activity.binding.viewPager.setCurrentItem(index)
        }
    }
}
