/*
 * Holds a skill a user offers, with its price and listed product.
 */
package com.dramerex.android.entity.response

data class UserSkill(
    val img1: String,
    val img2: String,
    val name: String,       //業務名稱
    val price: Int,         //費用
    val priceUnit: String,  //費用計費單位
    val priceUnitDesc: String,
    val productId: Int,     //上架商品ID
    val productName: String,//上架商品名稱
    val productTypeId: Int  //商品類別
) {
    /**
     * An empty name falls back to productName.
     */
    val skillName: String get() = when {
        name.isEmpty() -> productName
        else -> name
    }

    /**
     * Declared in the body, so equals and copy ignore it.
     */
    var cover: String = ""

}
