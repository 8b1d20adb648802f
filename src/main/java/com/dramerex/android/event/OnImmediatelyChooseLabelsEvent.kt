/*
 * Wraps a read-only List of ImmediatelyTag in a mutable labels property.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.ImmediatelyTag

class OnImmediatelyChooseLabelsEvent(var labels: List<ImmediatelyTag>) {
}
