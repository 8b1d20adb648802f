package com.dramerex.android.entity.vo

/**
 * 应用评分状态
 */
data class AppRate(var userId:Int,var currTime:Long,var isRated:Boolean)
