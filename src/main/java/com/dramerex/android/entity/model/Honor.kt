/*
 * Mutable holder for one honor record, with fields defaulting to zero or null.
 */
package com.dramerex.android.entity.model

class Honor {
    var id: Long = 0
    var legendsId: Long = 0
    var icon: String? = null
    var name: String? = null
    var getYear: Long = 0
    var achievement: String? = null
}
