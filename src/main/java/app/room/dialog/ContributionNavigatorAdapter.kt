/*
 * Supplies a MagicIndicator CommonNavigator with a line indicator and one text title per entry of
 * the ContributionDialogFragment's titles list. The adapter holds no list of its own and reads
 * titles and viewPager from the fragment on every call. Tapping a title moves the fragment's pager
 * to that same index, which ties tab positions to page positions.
 */
package app.room.dialog

import android.content.Context
import android.graphics.Color
import app.model.user.AppUtils
import com.dramerex.android.R
import com.dramerex.android.feature.explore.dialog.ContributionDialogFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class ContributionNavigatorAdapter(private val fragment: ContributionDialogFragment) : CommonNavigatorAdapter() {
    /**
     * The tab count is fragment.titles.size; getTitleView indexes the same list, so both must stay in step.
     */
    override fun getCount(): Int = fragment.titles.size

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(context?.getColor(R.color.color_AF93EF))
        // Each length goes through AppUtils.dpToPx with the given context and is converted from
        // Int to Float, the type these indicator fields take.
        indicator.lineHeight = AppUtils.dpToPx(context, 2f).toFloat()
        indicator.lineWidth = AppUtils.dpToPx(context, 20f).toFloat()
        indicator.yOffset = AppUtils.dpToPx(context, 3f).toFloat()
        indicator.mode = 2
        return indicator
    }

    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        val simplePagerTitleView = SimplePagerTitleView(context)
        simplePagerTitleView.normalColor = Color.parseColor("#FFC4C3E6")
        simplePagerTitleView.selectedColor = Color.parseColor("#FFFFFFFF")
        simplePagerTitleView.textSize = 14F
        // The text is copied when the view is created, so a later change to titles[position] does
        // not update a title view that already exists.
        simplePagerTitleView.text = fragment.titles[position]
        simplePagerTitleView.setOnClickListener {
            // viewPager is nullable, so a tap while the fragment has no pager is ignored.
            // Otherwise the pager jumps to this tab's index, so tab order must match page order.
            fragment.viewPager?.currentItem = position
        }

        return simplePagerTitleView
    }

}
