/*
 * Carries one storage bucket type name as a plain string for callers.
 */
package com.dramerex.android.entity.dto

/**
 *
 * 桶类型dto
 *
 */
data class BucketDTO(val bucketNameEnum:String){

    /**
     * Nothing ties bucketNameEnum to these constants; any string is accepted.
     */
    companion object {
         const val DEFAULT = "DEFAULT"
         const val STATIC = "STATIC"
         const val IM = "IM"
         const val DISCUSS = "DISCUSS"
         const val PRODUCT_COMMENT = "PRODUCT_COMMENT"
         const val COMMUNITY = "COMMUNITY"
         const val SOUND = "SOUND"
         const val VIDEO = "VIDEO"
    }
}
