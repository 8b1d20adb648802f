/*
 * Body properties stay out of equals, hashCode and copy, unlike the three constructor ones.
 */
package com.dramerex.android.entity.dto

data class QueryRecommendMerchantDTO(
    //商品id
    var excludeProductId: Int,

    //商品分类id
    var productTypeId: Int,
    //商家用户性别
    var sex:Int
) {
    var realtimeOnlineStatus:Int=1
    //当前页
    var pn:Int=1
    //每页数据量
    var ps:Int=10
}
