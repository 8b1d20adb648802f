/*
 * Wraps a single mutable promo code string as a request body.
 */
package com.dramerex.android.entity.dto

data class PromoCodeDTO(var code: String)
