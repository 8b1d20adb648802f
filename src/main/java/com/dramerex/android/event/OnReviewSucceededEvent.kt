package com.dramerex.android.event

/** Posted after order [orderNo] was reviewed. */
class OnReviewSucceededEvent {
    var orderNo = ""
    var evaluateStatus = 0
    var score = 0f
}
