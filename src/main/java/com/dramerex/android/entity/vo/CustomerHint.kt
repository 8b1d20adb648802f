/*
 * Pairs a user id with a Long time value; both are mutable.
 */
package com.dramerex.android.entity.vo

data class CustomerHint(var userId:Int, var nextMondayTime:Long)
