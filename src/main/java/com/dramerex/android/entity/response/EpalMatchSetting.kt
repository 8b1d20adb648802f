/*
 * Holds a response made of a list of Pms entries plus one SettOut. Every level is Parcelable
 * through @Parcelize, so the whole object can travel in a Bundle or Intent.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EpalMatchSetting(
    var listPms: ArrayList<Pms>,
    var settOut: SettOut
) : Parcelable{
    /**
     * All fields are var, so a caller can flip isOpenMatch on an entry in place.
     */
    @Parcelize
    data class Pms(
        var id: Int,
        var isOpenMatch: Boolean,
        var productExtendImg: String,
        var productName: String,
        var productTypeId: Int,
    ) : Parcelable
    @Parcelize
    data class SettOut(
        var content: String,
        var settType: String,
        var systemDefault: String,
        var userId: Int
    ) : Parcelable
}
