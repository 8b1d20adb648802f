/*
 * Feeds MagicIndicator's CommonNavigator one text tab per title, plus a short line indicator.
 * Tapping a tab writes its index into giftListRecyclerView's currentItem on the dialog binding.
 * The dialog's bindingDialog must therefore exist before any tab is clicked, or the !! throws.
 */
package com.dramerex.android.feature.explore.dialog

import android.content.Context
import com.dramerex.android.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import app.model.user.AppUtils

class GiftTabAdapter(
    private val titles: List<String>,
    private val dialog: SendGiftDialog
) : CommonNavigatorAdapter() {

    override fun getCount(): Int = titles.size

    /**
     * Titles switch from textHint to white when selected. The captured index ties each tab to the
     * page at the same position, so titles must be in page order.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val colorTransitionPagerTitleView = SimplePagerTitleView(context)
        colorTransitionPagerTitleView.normalColor = context.getColor(R.color.textHint)
        colorTransitionPagerTitleView.selectedColor = context.getColor(R.color.white)
        colorTransitionPagerTitleView.textSize = 13f
        colorTransitionPagerTitleView.text = titles[index]
        // The index is not range-checked here; it relies on titles and pages having the same
        // count.
        colorTransitionPagerTitleView.setOnClickListener { dialog.bindingDialog!!.binding.giftListRecyclerView.currentItem = index }
        return colorTransitionPagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(context?.getColor(R.color.color_AF93EF))
        indicator.lineHeight = AppUtils.dpToPx(context, 2f).toFloat()
        indicator.lineWidth = AppUtils.dpToPx(context, 20f).toFloat()
        indicator.yOffset = AppUtils.dpToPx(context, 3f).toFloat()
        // MODE_EXACTLY draws the line at the fixed 20dp lineWidth rather than the title's width,
        // and yOffset raises it 3dp from the bottom.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        return indicator
    }
}
