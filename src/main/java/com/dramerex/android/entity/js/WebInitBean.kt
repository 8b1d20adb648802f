/*
 * Init payload sent to the page; version strips dots from "4.9.0", giving 490.
 */
package com.dramerex.android.entity.js

data class WebInitBean(
    val catNameEditable: Boolean = true,
    val version: Int ="4.9.0".replace(".", "").toInt()
)
