package com.dramerex.android.entity.response

/** An avatar frame or medal and whether the user has it and wears it. */
class Frame {
    var userId: Int = 0
    var name: String? = null
    var medalType: String? = null
    var medalImg: String? = null
    var medalDesc: String? = null
    var limitText: String? = null
    var isLimitTime: Boolean = false
    var isGet: Boolean = false
    var wearStatus: Boolean = false
    var isSelected: Boolean = false
}
