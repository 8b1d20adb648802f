package com.dramerex.android.event

/**
 * Posted once the user of the order orderNo has been rated with score.
 */
class OnUserRatingSucceededEvent(var orderNo: String = "", var score: Int = 0)
