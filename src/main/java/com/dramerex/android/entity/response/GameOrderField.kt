/*
 * Holds one ordering option as a label and an integer value.
 */
package com.dramerex.android.entity.response

data class GameOrderField(
    var orderFieldName: String,
    var orderFieldValue: Int
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it, and copy
     * resets it to false.
     */
    var checked : Boolean = false
}
