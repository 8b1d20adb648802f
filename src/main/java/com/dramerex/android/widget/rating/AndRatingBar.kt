package com.dramerex.android.widget.rating

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * The app's rating bar: a RatingBar whose change listener is handed the bar and the new rating.
 */
class AndRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onRatingChanged(ratingBar: AndRatingBar, rating: Float)
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        onRatingBarChangeListener = listener?.let {
            RatingBar.OnRatingBarChangeListener { _, rating, _ -> it.onRatingChanged(this, rating) }
        }
    }
}
