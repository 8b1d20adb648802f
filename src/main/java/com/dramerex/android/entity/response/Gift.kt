/*
 * Describes one gift with its icon, price, free-send count and speed-up seconds, plus a
 * client-side count and selection flag.
 */
package com.dramerex.android.entity.response

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class Gift(
    /**
     * 图标
     */
    var icon: String = "",
    /**
     * 右角标
     */
    var cornerDesc: String? = null,
    /**
     * 描述
     */
    var desc: String? = null,
    /**
     * 礼物id
     */
    var id: Int = 0,
    /**
     * 名称
     */
    var name: String = "",
    /**
     * 类别
     */
    var type: String = "",
    /**
     * 价格
     */
    var price: Int = 0,
    /**
     * 赠送次数
     */
    var freeGiftNum: Int = 0,
    /**
     * 加速时间(s) 比如30，代表加速30s
     */
    var buff: Int = 0,
    //自定义
    var num: Int = 0,

    var select: Boolean = false
)
