/*
 * Country entry with name, code and phone number code, plus a mutable select flag.
 */
package com.dramerex.android.entity.response

data class AreaCode(
    var countryCode: String,
    var countryName: String,
    var phoneNumberCode: String,
    var select: Boolean
)
