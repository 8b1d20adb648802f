/*
 * Mutable data holder pairing a title with current and total point counts.
 */
package com.dramerex.android.entity.response

data class SaleTitleBean(var title:String, var currPoint:Int, var totalPoint:Int)
