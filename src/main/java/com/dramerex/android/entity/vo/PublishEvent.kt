/*
 * Carries an account id and an integer event value, both mutable.
 */
package com.dramerex.android.entity.vo

data class PublishEvent(var accountId: String, var eventValue: Int)
