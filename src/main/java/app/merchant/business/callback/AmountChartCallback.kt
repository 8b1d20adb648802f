/*
 * Styles and draws the amount chart once its view has loaded. It converts the model to options,
 * picks axis, grid, label and tooltip colours from the activity's darkMode flag, and draws the
 * result into buffChart.
 */
package app.merchant.business.callback

import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAMoveOverEventMessageModel
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.aa_toAAOptions
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAStyle
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AATitle

class AmountChartCallback(
    private val model: AAChartModel,
    private val activity: MerchantBusinessActivity
) : AAChartView.AAChartViewCallBack {
    override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
        // The options are rebuilt from the model on every load, so the styling below overrides
        // whatever the model set for these fields.
        val options = model.aa_toAAOptions()
        options.xAxis?.apply {
            lineColor(if (activity.darkMode) "#302F3D" else "#C6C5D7")
            lineWidth(1f)
            labels(AALabels().style(AAStyle().color(if (activity.darkMode) "#C4C3E6" else "#727085").fontSize(10f).fontWeight(AAChartFontWeightType.Bold)))
        }
        options.yAxis?.apply {
            lineColor(if (activity.darkMode) "#302F3D" else "#C6C5D7")
            lineWidth(1f)
            gridLineColor(if (activity.darkMode) "#21212C" else "#E2E1F3")
            gridLineWidth(1f)
            allowDecimals(true)
            // An empty title with font size 0 hides the y-axis title.
            title(AATitle().text("").style(AAStyle().fontSize(0f)))
            // The format ends in .2f, so y labels show two decimals; allowDecimals above lets
            // ticks fall between whole numbers.
            labels(AALabels().style(AAStyle().color(if (activity.darkMode) "#C4C3E6" else "#727085").fontSize(10f)).format("{value:.,.2f}"))
        }
        options.tooltip?.apply {
            backgroundColor(if (activity.darkMode) "#302F3D" else "#FFFFFF")
            style(AAStyle().color(if (activity.darkMode) "#FFFFFF" else "#120E1B"))
            borderWidth(0f)
            // Tooltip values also show two decimals, which matches the axis labels.
            valueDecimals(2)
        }

        // Drawing always targets buffChart on the activity, not the aaChartView passed in.
        activity.binding.buffChart.aa_drawChartWithChartOptions(options)
    }

    /**
     * Hover events are ignored.
     */
    override fun chartViewMoveOverEventMessage(aaChartView: AAChartView, messageModel: AAMoveOverEventMessageModel) {

    }
}
