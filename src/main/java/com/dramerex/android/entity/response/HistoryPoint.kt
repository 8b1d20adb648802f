/*
 * Records one score for a given week of a year, with its start and end times.
 */
package com.dramerex.android.entity.response

data class HistoryPoint(
	val endTime: String,
	val score: Long,
	val startTime: String,
	val week: Int,
	val year: Int
)
