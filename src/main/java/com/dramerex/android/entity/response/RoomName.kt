/*
 * Holds a room name; Parcelize lets it pass between screens.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RoomName(var name: String? = null) : Parcelable
