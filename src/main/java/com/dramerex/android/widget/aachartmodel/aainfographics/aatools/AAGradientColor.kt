package com.dramerex.android.widget.aachartmodel.aainfographics.aatools

/** A top-to-bottom gradient between two "#RRGGBB" colours, as a series colour. */
class AAGradientColor(val startColor: String, val endColor: String) {
    companion object {
        @JvmStatic
        fun linearGradient(startColor: String, endColor: String) = AAGradientColor(startColor, endColor)
    }
}
