/*
 * Supplies the vote-result row layout as a function object, so an adapter can take it where an
 * inflate lambda is expected; the generated binding does the inflating, attaching to root only
 * when asked.
 */
package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemTopicVotedBinding

object ItemTopicVotedInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemTopicVotedBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemTopicVotedBinding =
        ItemTopicVotedBinding.inflate(inflater, root, attachToRoot)
}
