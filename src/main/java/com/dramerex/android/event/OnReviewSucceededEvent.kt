package com.dramerex.android.event

/**
 * Posted once an order's review has been submitted.
 */
class OnReviewSucceededEvent
