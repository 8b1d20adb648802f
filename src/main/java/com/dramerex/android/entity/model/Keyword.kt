/*
 * Named keyword with a description plus a mutable checked flag.
 */
package com.dramerex.android.entity.model

data class Keyword(var name: String, var desc: String) {
    /**
     * Declared in the body, so checked is left out of equals, hashCode and copy.
     */
    var checked = false
}
