/*
 * Home banner entry where only jumpLink is reassignable and status defaults to false.
 */
package com.dramerex.android.entity.response

data class HomeBannerAdvertisement(
    val id: Long,
    val name: String,
    val icon: String,
    var jumpLink: String,
    val status: Boolean = false,
)
