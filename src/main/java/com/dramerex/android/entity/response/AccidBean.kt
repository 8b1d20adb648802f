/*
 * Holds a required accid string together with a tipsBl flag.
 */
package com.dramerex.android.entity.response

data class AccidBean(

    val accid: String,
    val tipsBl: Boolean,
)
