/*
 * Holds an img string and a path string, both optional at construction.
 */
package com.dramerex.android.entity.response

data class ReportImg(var img: String = "", var path: String = "")
