/*
 * Holds a start and end time as Long values defaulting to zero, plus an optional description.
 */
package com.dramerex.android.entity.response

class ServerUpdateInfo {
    var startTime:Long = 0
    var endTime:Long = 0
    var desc:String? = null
}
