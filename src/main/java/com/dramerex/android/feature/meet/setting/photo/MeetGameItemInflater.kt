/*
 * Inflates item_meet_game without attaching it, adds it to the parent only when attachToParent is
 * true, and wraps the root in ItemMeetGameBinding.
 */
package com.dramerex.android.feature.meet.setting.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMeetGameBinding

object MeetGameItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemMeetGameBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMeetGameBinding {
        val root = inflater.inflate(R.layout.item_meet_game, parent, false)
        if (attachToParent) {
            // A null parent with attachToParent set throws here.
            parent!!.addView(root)
        }
        // bind names the first missing required view.
        return ItemMeetGameBinding.bind(root)
    }
}
