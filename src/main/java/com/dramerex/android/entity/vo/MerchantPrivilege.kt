/*
 * Holds one read-only title and text pair of strings.
 */
package com.dramerex.android.entity.vo

data class MerchantPrivilege(val title:String, val text:String)
