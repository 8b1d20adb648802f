/*
 * Defines the chart's data types: enums for chart, stacking, zoom and font weight, plus fluent
 * classes whose setters return the receiver through apply so calls chain. AAChartModel holds
 * high-level settings and series. aa_toAAOptions turns a model into the AAOptions the view draws:
 * it copies type, colours, stacking, marker radius and data labels, and folds the axis flags,
 * categories and tooltip switch into new axis and tooltip objects. AAMoveOverEventMessageModel
 * carries touch reports back to callers.
 */
package com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator

import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AALabels
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAMarker
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAScrollablePlotArea
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AATooltip
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAXAxis
import com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel.AAYAxis

/** The project's own chart model (drawn by AAChartView on a Canvas). */
enum class AAChartType { Line, Column }

/**
 * The view only tells False apart from the other two values, so Normal and Percent both stack
 * column values.
 */
enum class AAChartStackingType { False, Normal, Percent }

enum class AAChartZoomType { None, X, Y, XY }

/**
 * The view only treats Bold differently, drawing with the bold default typeface; Thin and Regular
 * use the plain one.
 */
enum class AAChartFontWeightType { Thin, Regular, Bold }

/**
 * Shadow under a line series. The view redraws the path beneath it in color (or the series colour)
 * at opacity 0 to 1 (default 0.2), widened by width and shifted down by offsetY, both in dp.
 */
class AAShadow {
    var color: String? = null
    var opacity: Float? = null
    var offsetY: Float? = null
    var width: Float? = null
    fun color(prop: String) = apply { color = prop }
    fun opacity(prop: Float) = apply { opacity = prop }
    fun offsetY(prop: Float) = apply { offsetY = prop }
    fun width(prop: Float) = apply { width = prop }
}

/** One series: values are numbers or numeric strings; an empty string is a gap. */
class AASeriesElement {
    var name: String? = null
    /**
     * Strings have commas stripped before parsing, so "1,250" reads as 1250; any value that does
     * not parse also becomes a gap.
     */
    var data: Array<Any>? = null
    /**
     * Either a colour string or an AAGradientColor for a vertical gradient from its start to its
     * end colour. Any other value, including null, takes a default colour by series index.
     */
    var color: Any? = null
    var lineWidth: Float? = null
    var shadow: AAShadow? = null
    var marker: AAMarker? = null
    fun name(prop: String) = apply { name = prop }
    fun data(prop: Array<Any>) = apply { data = prop }
    fun color(prop: Any) = apply { color = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun shadow(prop: AAShadow) = apply { shadow = prop }
    fun marker(prop: AAMarker) = apply { marker = prop }
}

/**
 * Sent when a touch moves to a new category. index and x both hold the category index, category
 * holds its label, and name and y come from the first series only.
 */
class AAMoveOverEventMessageModel {
    var name: String? = null
    var x: Float? = null
    var y: Float? = null
    var category: String? = null
    var index: Int? = null
}

/**
 * High-level settings that are converted by aa_toAAOptions before drawing; each fluent setter
 * returns this model.
 */
class AAChartModel {
    var chartType: AAChartType = AAChartType.Line
    var backgroundColor: String? = null
    var categories: Array<String>? = null
    var dataLabelsEnabled: Boolean = false
    var stacking: AAChartStackingType = AAChartStackingType.False
    var xAxisVisible: Boolean = true
    var yAxisVisible: Boolean = true
    var xAxisLabelsEnabled: Boolean = true
    var yAxisAllowDecimals: Boolean = true
    var zoomType: AAChartZoomType = AAChartZoomType.None
    var legendEnabled: Boolean = true
    var tooltipEnabled: Boolean = true
    var markerRadius: Float = 4f
    var gradientColorEnable: Boolean = false
    var scrollablePlotArea: AAScrollablePlotArea? = null
    var series: Array<AASeriesElement> = emptyArray()
    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun backgroundColor(prop: String) = apply { backgroundColor = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun dataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
    fun stacking(prop: AAChartStackingType) = apply { stacking = prop }
    fun xAxisVisible(prop: Boolean) = apply { xAxisVisible = prop }
    fun yAxisVisible(prop: Boolean) = apply { yAxisVisible = prop }
    fun xAxisLabelsEnabled(prop: Boolean) = apply { xAxisLabelsEnabled = prop }
    fun yAxisAllowDecimals(prop: Boolean) = apply { yAxisAllowDecimals = prop }
    fun zoomType(prop: AAChartZoomType) = apply { zoomType = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
    fun tooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
    fun markerRadius(prop: Float) = apply { markerRadius = prop }
    fun gradientColorEnable(prop: Boolean) = apply { gradientColorEnable = prop }
    fun scrollablePlotArea(prop: AAScrollablePlotArea) = apply { scrollablePlotArea = prop }
    fun series(prop: Array<AASeriesElement>) = apply { series = prop }
}

/** Full options: what the view draws. */
class AAOptions {
    var chartType: AAChartType = AAChartType.Line
    var backgroundColor: String? = null
    var stacking: AAChartStackingType = AAChartStackingType.False
    var markerRadius: Float = 4f
    var dataLabelsEnabled: Boolean = false
    var xAxis: AAXAxis? = null
    var yAxis: AAYAxis? = null
    var tooltip: AATooltip? = null
    var series: Array<AASeriesElement> = emptyArray()
}

/**
 * Builds new axis, label and tooltip objects on every call. The series and categories arrays are
 * shared by reference, so changing them later changes the options too.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions = AAOptions().also {
    it.chartType = chartType
    it.backgroundColor = backgroundColor
    it.stacking = stacking
    it.markerRadius = markerRadius
    it.dataLabelsEnabled = dataLabelsEnabled
    // Only visibility, label switch and categories are set here; line, grid, style and format
    // settings keep their defaults unless set on the options directly.
    it.xAxis = AAXAxis().apply {
        visible = xAxisVisible
        labels = AALabels().enabled(xAxisLabelsEnabled)
        categories = this@aa_toAAOptions.categories
    }
    it.yAxis = AAYAxis().apply {
        visible = yAxisVisible
        allowDecimals = yAxisAllowDecimals
    }
    it.tooltip = AATooltip().enabled(tooltipEnabled)
    it.series = series
}
