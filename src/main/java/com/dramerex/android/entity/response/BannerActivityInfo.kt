package com.dramerex.android.entity.response

/**
 * banner 操作实体类
 */
data class BannerActivityInfo(
    var bgImg: String,
    var content: String,
    var routeURI: String,
    var title: String,
    var type: String
)
