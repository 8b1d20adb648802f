package com.dramerex.android.entity.response

/**
 * 举报相关的 类型
 */
data class ReportType(val code: String, val name: String)
