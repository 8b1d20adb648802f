/*
 * A Parcelable topic record that can be passed through Bundles; its mutable checked flag starts
 * false.
 */
package com.dramerex.android.entity.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TeamTopic(
        val id: Int,
        val name: String,
        var checked: Boolean = false
) : Parcelable
