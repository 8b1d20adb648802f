/*
 * A data class holding one Boolean, so equal flags compare equal.
 */
package com.dramerex.android.entity.dto

data class ClientRecommendSwitchDTO(var customerRecommendEnabled: Boolean)
