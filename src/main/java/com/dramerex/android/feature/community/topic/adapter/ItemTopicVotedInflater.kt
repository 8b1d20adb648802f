package com.dramerex.android.feature.community.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemTopicVotedBinding

/**
 * Inflates item_topic_voted and builds its binding. The layout root must be a FrameLayout.
 */
object ItemTopicVotedInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemTopicVotedBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ItemTopicVotedBinding {
        return inflater.inflate(R.layout.item_topic_voted, root, false).let { view ->
            if (attachToRoot) root!!.addView(view)
            // i is set before each lookup, so the exception names the first missing view among
            // ivChecked, progressBar, tvCount and tvName.
            var i = R.id.ivChecked
            view.findViewById<ImageView>(R.id.ivChecked)?.let { ivChecked ->
                i = R.id.progressBar
                view.findViewById<ProgressBar>(R.id.progressBar)?.let { progressBar ->
                    i = R.id.tvCount
                    view.findViewById<TextView>(R.id.tvCount)?.let { tvCount ->
                        i = R.id.tvName
                        // The return inside the nested lets skips the throw, so the throw is
                        // reached only when a lookup gave null.
                        view.findViewById<TextView>(R.id.tvName)?.let { tvName ->
                            return ItemTopicVotedBinding(
                                view as FrameLayout,
                                ivChecked,
                                progressBar,
                                tvCount,
                                tvName
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
        }
    }
}
