package com.dramerex.android.entity.dto

/** Creates a charge order for the chosen product. */
class ChargeOrderDTO(var productId: String? = null)
