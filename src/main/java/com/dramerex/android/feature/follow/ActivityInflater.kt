/*
 * Inflates the follow-tab activity layout and wraps it in its view binding, so it can be passed
 * around as a plain function value.
 */
package com.dramerex.android.feature.follow

import android.view.LayoutInflater
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityFollowTabBinding

object ActivityInflater : (LayoutInflater) -> ActivityFollowTabBinding {
    override fun invoke(inflater: LayoutInflater): ActivityFollowTabBinding {
        val rootView = inflater.inflate(R.layout.activity_follow_tab, null, false)
        return ActivityFollowTabBinding.bind(rootView)
    }
}
