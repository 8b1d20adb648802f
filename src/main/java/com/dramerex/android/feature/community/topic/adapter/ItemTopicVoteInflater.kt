package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemTopicVoteBinding

object ItemTopicVoteInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemTopicVoteBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemTopicVoteBinding {
        // Inflated unattached, so view is the item root. The cast requires item_topic_vote's root
        // to be a FrameLayout.
        return inflater.inflate(R.layout.item_topic_vote, root, false).let { view ->
            if (attachToRoot) root!!.addView(view)
            // If tvName is missing, this throws with its resource name.
            view.findViewById<TextView>(R.id.tvName)?.let { tvName ->
                ItemTopicVoteBinding(
                    view as FrameLayout,
                    tvName
                )
            } ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tvName)))
        }
    }
}
