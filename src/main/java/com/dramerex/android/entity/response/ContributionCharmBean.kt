/*
 * Pairs a room's contribution info with its charm info as one value.
 */
package com.dramerex.android.entity.response

class ContributionCharmBean(
    val contributionInfo: RoomContributionInfoResp,
    val charmInfo: RoomCharmInfoResp
)
