package com.dramerex.android.entity.dto

/** A request with one type. */
class SimpleDTO {
    private var type: String? = null

    fun setType(type: String?) {
        this.type = type
    }
}
