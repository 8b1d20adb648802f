/*
 * Shows a merchant's business screen. onCreate observes the presenter's lifecycle, wires the three
 * entry views to click consumers, shows a loading state, then starts two requests: the business
 * overview and the detail report. Results from both go to consumers that receive the presenter,
 * which keeps their disposables. The presenter, and its view and epalService, must be set before
 * onCreate runs. buildChart turns a week of values into a line chart model whose colours follow
 * darkMode and whether the data are orders.
 */
package com.dramerex.android.feature.merchant.business

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import app.merchant.business.callback.BusinessOverviewErrorConsumer
import app.merchant.business.callback.BusinessOverviewResponseConsumer
import app.merchant.business.callback.MerchantBusinessBase
import app.merchant.business.callback.MerchantChartErrorConsumer
import app.merchant.business.callback.MerchantChartResponseConsumer
import app.merchant.business.callback.MerchantClickConsumer
import app.merchant.business.callback.BusinessOverviewHideLoadingAction
import app.order.tip.NumberFormatter
import app.util2.ClickErrorLogger
import app.util2.isDarkMode
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityMerchantBusinessBinding
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartModel
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartStackingType
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartType
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartZoomType
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AASeriesElement
import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAShadow
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerHover
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAMarkerStates
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import com.dramerex.android.widget.aachartmodel.aainfographics.aatools.AAGradientColor
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/*
* Business
* */
@Route(path = "/router/merchantBusiness")
class MerchantBusinessActivity : AbsDaggerCompatActivity(), MerchantBusinessBase {
    /**
     * It is lateinit and read at once in onCreate, so it must be assigned before super.onCreate
     * returns, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var presenter: MerchantBusinessPresenter
    /**
     * onCreate replaces this default with the system setting, so a buildChart call made before
     * onCreate would always get the dark background.
     */
    var darkMode = true
    /**
     * Built by MerchantBusinessInflater, which throws a NullPointerException naming the first
     * required view the layout lacks.
     */
    val binding by activityViewBinding(MerchantBusinessInflater)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As a lifecycle observer, the presenter gets this activity's lifecycle events.
        lifecycle.addObserver(presenter)
        showTitleWithBack("", true)
        darkMode = isDarkMode(this)
        with(binding) {
            // Each entry view gets its own MerchantClickConsumer, built from the view, the binding
            // and this activity; ClickErrorLogger receives any error from the click stream.
            for (btn in arrayOf<View?>(businessMarketEnter, businessCustomerEnter, businessTipstEnter)) {
                if (btn == null) continue
                btn.clicks().subscribe(MerchantClickConsumer<Unit>(btn, this, this@MerchantBusinessActivity), ClickErrorLogger)
            }
        }
        // Loading is shown only for the overview request; the shared hideLoading action ends it
        // whether that request succeeds or fails.
        presenter.view.showLoading()
        val overview = presenter.epalService.getBusinessOverview()
        // One hide-loading action is shared by the success and error consumers of the overview request.
        val hideLoading = BusinessOverviewHideLoadingAction(presenter)
        // The request runs on the io scheduler and its result arrives on the main thread; the
        // presenter holds the disposable.
        presenter.addDisposable(overview
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BusinessOverviewResponseConsumer<Any>(null, hideLoading, null, presenter), BusinessOverviewErrorConsumer<Any>(hideLoading, presenter)))
        // The detail report starts at once and does not wait for the overview; it gets no loading
        // action, so its consumers receive null in those slots.
        presenter.addDisposable(presenter.epalService.getDetailReport()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MerchantChartResponseConsumer<Any>(null, null, null, presenter), MerchantChartErrorConsumer<Any>(null, presenter)))
    }

    val numberFormatter = NumberFormatter()

    /**
     * Plots value against seven weekday categories, Sunday first, as one line series. isOrder
     * picks the orders label, a purple gradient and shadow, and a y axis without decimals;
     * otherwise the buff label and green colours are used, and decimals are allowed. showMarker
     * sets the point radius to 4 or 0, while the hover marker is always 4. For example,
     * buildChart(values, false, true) gives a purple line with no resting markers and whole-number
     * y labels.
     */
    fun buildChart(value: Array<Any>, showMarker: Boolean, isOrder: Boolean): AAChartModel {
        return AAChartModel()
            .chartType(AAChartType.Line)
            .backgroundColor(if (darkMode) "#120E1B" else "#FFFFFF")
            .categories(arrayOf(getString(R.string.chart_sun), getString(R.string.chart_mon), getString(R.string.chart_tues), getString(R.string.chart_wed), getString(R.string.chart_thur), getString(R.string.chart_fri), getString(R.string.chart_sat)))
            .dataLabelsEnabled(false)
            .stacking(AAChartStackingType.Normal)
            .yAxisVisible(true)
            .xAxisVisible(true)
            .yAxisAllowDecimals(!isOrder)
            .xAxisLabelsEnabled(true)
            .zoomType(AAChartZoomType.None)
            .legendEnabled(false)
            .tooltipEnabled(true)
            .markerRadius(if (showMarker) 4f else 0f)
            .gradientColorEnable(true)
            .scrollablePlotArea(
                AAScrollablePlotArea()
                    .opacity(0f)
            )
            .series(arrayOf(AASeriesElement().name(if (isOrder) getString(R.string.orders) else getString(R.string.buff))
                .data(value)
                .color(AAGradientColor.linearGradient(if (isOrder) "#5A28CF" else "#42DDC7", if (isOrder) "#8D65EA" else "#1FB995"))
                .lineWidth(3f)
                .shadow(AAShadow().color(if (isOrder) "#7041E6" else "#1FB995").opacity(0.2f).offsetY(2f).width(4f))
                .marker(AAMarker().states(
                    AAMarkerStates().hover(
                        AAMarkerHover().radius(4f)
                    )
                )
                )))
    }
}
