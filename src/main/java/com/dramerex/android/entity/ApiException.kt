package com.dramerex.android.entity

/**
 * A failed backend response (an envelope whose errorCode is set), carrying its errorMsg as the
 * message shown to the user.
 */
class ApiException(errorMessage: String?) : RuntimeException(errorMessage)
