package com.dramerex.android.entity.dto

/**
 * Holds a latitude and longitude pair as immutable Double values.
 */
data class LocationDTO(
    /*** 纬度*/
    val lat: Double,
    /*** 经度*/
    val lon: Double
)
