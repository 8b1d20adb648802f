/*
 * Inflates one follow-list row and returns its binding, in the three-argument shape the binding
 * adapter takes.
 */
package com.dramerex.android.feature.follow

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemFollowBinding

object ItemInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ItemFollowBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): ItemFollowBinding {
        val rootView = inflater.inflate(R.layout.item_follow, parent, false)
        // Attaching by hand needs a parent, so a null parent with attachToRoot set to true throws.
        if (attachToRoot) parent!!.addView(rootView)
        return ItemFollowBinding.bind(rootView)
    }
}
