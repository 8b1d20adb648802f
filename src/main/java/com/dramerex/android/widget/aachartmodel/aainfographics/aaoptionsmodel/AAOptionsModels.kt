/*
 * Fluent option classes for the chart view: each setter stores its argument and returns the
 * receiver, so options build in one chained expression. A nullable field left null makes the view
 * fall back to its own default. Styles nest inside labels, titles and the tooltip, and the hover
 * radius nests inside marker states. AAAxis holds the line, grid, label and category settings
 * shared by the x and y axes.
 */
package com.dramerex.android.widget.aachartmodel.aainfographics.aaoptionsmodel

import com.dramerex.android.widget.aachartmodel.aainfographics.aachartcreator.AAChartFontWeightType

/** The project's chart options: text style (colour as "#RRGGBB", size in sp). */
class AAStyle {
    var color: String? = null
    /**
     * Multiplied by the display density when drawn; null means 10.
     */
    var fontSize: Float? = null
    var fontWeight: AAChartFontWeightType? = null
    fun color(prop: String) = apply { color = prop }
    fun fontSize(prop: Float) = apply { fontSize = prop }
    fun fontWeight(prop: AAChartFontWeightType) = apply { fontWeight = prop }
}

/** Axis labels: style and a value format such as "{value:.,.2f}" (',' groups thousands, ".2f" decimals). */
class AALabels {
    /**
     * False hides the labels; on the y axis it also removes their width from the plot's left
     * margin.
     */
    var enabled: Boolean = true
    var style: AAStyle? = null
    var format: String? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun style(prop: AAStyle) = apply { style = prop }
    fun format(prop: String) = apply { format = prop }
}

class AATitle {
    var text: String? = null
    var style: AAStyle? = null
    fun text(prop: String) = apply { text = prop }
    fun style(prop: AAStyle) = apply { style = prop }
}

class AAMarkerHover {
    /**
     * Radius in dp used instead of the normal marker radius at the touched category.
     */
    var radius: Float? = null
    fun radius(prop: Float) = apply { radius = prop }
}

class AAMarkerStates {
    var hover: AAMarkerHover? = null
    fun hover(prop: AAMarkerHover) = apply { hover = prop }
}

class AAMarker {
    /**
     * Radius in dp; null falls back to the chart's markerRadius, and 0 or less draws no marker.
     */
    var radius: Float? = null
    var states: AAMarkerStates? = null
    fun radius(prop: Float) = apply { radius = prop }
    fun states(prop: AAMarkerStates) = apply { states = prop }
}

class AAScrollablePlotArea {
    var opacity: Float? = null
    fun opacity(prop: Float) = apply { opacity = prop }
}

/** One axis; the x axis also holds the categories. */
open class AAAxis {
    var visible: Boolean = true
    var categories: Array<String>? = null
    var lineColor: String? = null
    /**
     * In dp. Null means 1 for the x axis, while the y axis line is drawn only when this is set
     * above 0.
     */
    var lineWidth: Float? = null
    var gridLineColor: String? = null
    /**
     * In dp, default 1; 0 or less skips the grid lines but keeps the value labels.
     */
    var gridLineWidth: Float? = null
    /**
     * False on the y axis raises steps below 1 to 1 and drops decimals from labels that have no
     * format.
     */
    var allowDecimals: Boolean = true
    var title: AATitle? = null
    var labels: AALabels? = null
    fun visible(prop: Boolean) = apply { visible = prop }
    fun categories(prop: Array<String>) = apply { categories = prop }
    fun lineColor(prop: String) = apply { lineColor = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun gridLineColor(prop: String) = apply { gridLineColor = prop }
    fun gridLineWidth(prop: Float) = apply { gridLineWidth = prop }
    fun allowDecimals(prop: Boolean) = apply { allowDecimals = prop }
    fun title(prop: AATitle) = apply { title = prop }
    fun labels(prop: AALabels) = apply { labels = prop }
}

class AAXAxis : AAAxis()

class AAYAxis : AAAxis()

class AATooltip {
    var enabled: Boolean = true
    var backgroundColor: String? = null
    var style: AAStyle? = null
    /**
     * In dp, default 1; 0 or less draws no border.
     */
    var borderWidth: Float? = null
    /**
     * When set, tooltip values get this many decimals with thousands grouping. When null,
     * fractional values show two decimals and whole ones none.
     */
    var valueDecimals: Int? = null
    fun enabled(prop: Boolean) = apply { enabled = prop }
    fun backgroundColor(prop: String) = apply { backgroundColor = prop }
    fun style(prop: AAStyle) = apply { style = prop }
    fun borderWidth(prop: Float) = apply { borderWidth = prop }
    fun valueDecimals(prop: Int) = apply { valueDecimals = prop }
}
