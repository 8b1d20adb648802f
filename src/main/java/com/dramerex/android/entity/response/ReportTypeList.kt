/*
 * Wraps a list of ReportType entries, each a code and name pair.
 */
package com.dramerex.android.entity.response

data class ReportTypeList(val reportTypeList: List<ReportType>)
