package com.dramerex.android.entity.response

/** A room entrance effect and whether the user has it and wears it. */
class JoinSpecial {
    var type: String = ""
    var name: String? = null
    var desc: String? = null
    var url: String? = null
    var expireTime: Long = 0
    var isGet: Boolean = false
    var dressUpStatus: Boolean = false
    var isSelected: Boolean = false
}
