/*
 * Holds a single start time as read from a response.
 */
package com.dramerex.android.entity.response

class OnlineTimeBean {
    var startTime: Long = 0
}
