package com.dramerex.android.entity.response

/** The state of an application to become an e-pal. */
class AuthProcess {
    var authStatus: Int = 0
    var auditRemark: String? = null
    var productName: String? = null
}
