/*
 * Wraps one Energy value in a mutable feed property.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.Energy

class OnFeedSuccessEvent(var feed: Energy) {
}
