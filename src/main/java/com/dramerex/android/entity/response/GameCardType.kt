/*
 * Groups games into two lists: entertainment entries and regular game entries.
 */
package com.dramerex.android.entity.response

data class GameCardType(
	val entertainmentList: List<Game>,
	val gameList: List<Game>
)
