/*
 * Supplies the vote-option row layout as a function object, so an adapter can take it where an
 * inflate lambda is expected; the generated binding does the inflating and attaching.
 */
package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemTopicVoteBinding

object ItemTopicVoteInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemTopicVoteBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemTopicVoteBinding =
        ItemTopicVoteBinding.inflate(inflater, root, attachToRoot)
}
