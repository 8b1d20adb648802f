/*
 * Data class wrapping one mutable Topic, and equality compares that Topic.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.Topic

data class OnTopicChangeEvent(var topic: Topic) {
}
