/*
 * Mutable data holder for a current and total point pair, without a title.
 */
package com.dramerex.android.entity.response

data class SaleTotalBean(var currPoint:Int, var totalPoint:Int)
