/*
 * Wraps a single Int image resource id, fixed after construction.
 */
package com.dramerex.android.entity.vo

data class GuideBean(val imageRes: Int)
