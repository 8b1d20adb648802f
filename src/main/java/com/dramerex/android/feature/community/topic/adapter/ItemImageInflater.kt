package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemImageBinding

/**
 * Inflates item_image and fails fast with the resource name if any required child view is missing.
 */
object ItemImageInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemImageBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemImageBinding {
        // Inflated unattached and added by hand, so the returned view is always the item itself,
        // never root. bind names the first missing required view.
        val view = inflater.inflate(R.layout.item_image, root, false)
        if (attachToRoot) root!!.addView(view)
        return ItemImageBinding.bind(view)
    }
}
