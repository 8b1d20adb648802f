package com.dramerex.android.entity.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * <p>
 *  绑定账号dto
 * </p>
 */
@Parcelize
data class BindDTO(
        val accountNew: String? = null,
        val accountType: String? = null,
        val code:String? = null,
        var password: String? = null
) : Parcelable
