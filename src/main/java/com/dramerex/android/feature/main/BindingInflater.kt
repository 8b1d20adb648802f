/*
 * Supplies the inflate function that builds the new-user-like screen's view binding from a
 * LayoutInflater.
 */
package com.dramerex.android.feature.main

import android.view.LayoutInflater
import com.dramerex.android.databinding.ActivityNewUserLikeBinding

object BindingInflater: (LayoutInflater) -> ActivityNewUserLikeBinding {
    override fun invoke(inflater: LayoutInflater): ActivityNewUserLikeBinding {
        return ActivityNewUserLikeBinding.inflate(inflater)
    }
}
