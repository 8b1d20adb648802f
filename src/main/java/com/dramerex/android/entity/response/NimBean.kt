/*
 * Holds account id, app key, token and an optional customer service id.
 */
package com.dramerex.android.entity.response

data class NimBean(
    val accid:String,
    val appKey:String,
    val token:String,
    val customerServiceAccId:String? = null
){
    companion object{
        var couldCustomerService = false

        /**
         * Renamed on the JVM so it does not clash with the property's generated getter.
         */
        @JvmName("readCouldCustomerService")
        fun getCouldCustomerService(): Boolean = couldCustomerService
        fun couldCustomerService(canCustomerService:Boolean){
            couldCustomerService = canCustomerService
        }
    }
}
