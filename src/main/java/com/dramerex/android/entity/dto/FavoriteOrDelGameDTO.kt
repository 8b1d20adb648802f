/*
 * Holds product type ids and an operation type, "ADD" by default or "DEL" via OPT_DEL.
 */
package com.dramerex.android.entity.dto

data class FavoriteOrDelGameDTO (
    var productTypeIds: String,
    var firstSet: Boolean = false,
    var optType: String = OPT_ADD
){
    companion object {
        val OPT_DEL: String = "DEL"
        val OPT_ADD: String = "ADD"
    }
}
