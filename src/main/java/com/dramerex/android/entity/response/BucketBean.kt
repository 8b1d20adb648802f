package com.dramerex.android.entity.response

/**
 * All eight fields are non-null; expiration stays an unparsed String.
 */
data class BucketBean(
    val accessKeyId: String,
    val accessKeySecret: String,
    val bucket: String,
    val endPoint: String,
    val expiration: String,
    val region: String,
    val requestId: String,
    val securityToken: String
)
