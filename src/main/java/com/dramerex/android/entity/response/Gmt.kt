/*
 * Pairs a time zone's hour label and name with an id and a mutable selection flag.
 */
package com.dramerex.android.entity.response

data class Gmt(
	var select :Boolean,
	val id: Int,
	val timeZoneHour: String,
	val etimezone: String
)
