package com.dramerex.android.entity.response

/**
 * banner 响应实体对象
 */
data class BannerActivityResponse(
    /**
     * 名称
     */
    var bannerName: String,
    /**
     * banner分类
     */
    var bannerType: String,
    /**
     * 自定义类型
     */
    var customType: String,
    /**
     * ext扩展字段
     */
    var ext: String,
    /**
     * id
     */
    var id: Int,
    /**
     * 显示顺序
     */
    var orderNo: Int,
    /**
     * 状态
     */
    var status: String
)
