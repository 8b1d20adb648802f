/*
 * Describes an event zone entry; status defaults to null when not given.
 */
package com.dramerex.android.entity.response

data class EventZone(
    val id: Long,
    val icon: String,
    val name: String,
    val jumpLink: String,
    val showStartTime: Long,
    val status: String? = null
) {
    /**
     * Values that status is compared against; they are plain Strings, so checks are string
     * equality.
     */
    companion object {
        const val NOT_STARTED = "NOT_STARTED"
        const val IN_PROGRESS = "IN_PROGRESS"
        const val ENDED = "ENDED"
    }
}
