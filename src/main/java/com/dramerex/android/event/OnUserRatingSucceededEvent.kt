package com.dramerex.android.event

/** Posted after the buyer of order [orderNo] was rated [score]. */
class OnUserRatingSucceededEvent(val orderNo: String, val score: Float)
