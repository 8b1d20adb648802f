/*
 * Holds a platform choice: its code, shown name and selection state.
 */
package com.dramerex.android.entity.response

class Platform {
    var code: String = ""
    var name: String? = null
    var selected: Boolean = false
}
