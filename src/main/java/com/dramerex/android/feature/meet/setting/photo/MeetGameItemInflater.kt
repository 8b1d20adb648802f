package com.dramerex.android.feature.meet.setting.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemMeetGameBinding
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.makeramen.roundedimageview.RoundedImageView
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Builds ItemMeetGameBinding by hand, with the same (inflater, parent, attachToParent) signature
 * as a generated inflate method.
 */
object MeetGameItemInflater : (LayoutInflater, ViewGroup?, Boolean) -> ItemMeetGameBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMeetGameBinding {
        // Inflating with attach set to false returns the item view itself rather than the parent.
        // It is attached manually below only when asked.
        val root = inflater.inflate(R.layout.item_meet_game, parent, false)
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws a NullPointerException.
            parent!!.addView(root)
        }
        // Holds the first required id that is not found. Lookups run in the fixed order below, so
        // only that one is reported.
        var missingId: Int
        val contentGroup = root.findViewById<ConstraintLayout>(R.id.contentGroup)
        if (contentGroup != null) {
            val contentView = root.findViewById<FrameLayout>(R.id.contentView)
            if (contentView != null) {
                val deleteLayout = root.findViewById<FrameLayout>(R.id.deleteLayout)
                if (deleteLayout != null) {
                    // The layout's root must be an EasySwipeMenuLayout, or this cast throws
                    // ClassCastException. The root is also passed to the binding as both its root
                    // and itemMeetGame.
                    val itemMeetGame = root as EasySwipeMenuLayout
                    val itemMeetGameArrow = root.findViewById<ImageView>(R.id.itemMeetGameArrow)
                    if (itemMeetGameArrow != null) {
                        val itemMeetGameCheck = root.findViewById<ImageView>(R.id.itemMeetGameCheck)
                        if (itemMeetGameCheck != null) {
                            val itemMeetGameCover = root.findViewById<RoundedImageView>(R.id.itemMeetGameCover)
                            if (itemMeetGameCover != null) {
                                val itemMeetGameDelete = root.findViewById<ImageView>(R.id.itemMeetGameDelete)
                                if (itemMeetGameDelete != null) {
                                    val itemMeetGameFlowLayout = root.findViewById<TagFlowLayout>(R.id.itemMeetGameFlowLayout)
                                    if (itemMeetGameFlowLayout != null) {
                                        val itemMeetGameName = root.findViewById<TextView>(R.id.itemMeetGameName)
                                        if (itemMeetGameName != null) {
                                            val itemMeetGameText = root.findViewById<TextView>(R.id.itemMeetGameText)
                                            if (itemMeetGameText != null) {
                                                // Argument order must match the ItemMeetGameBinding
                                                // constructor, since several arguments share a type
                                                // and a swap would still compile.
                                                return ItemMeetGameBinding(itemMeetGame, contentGroup, contentView,
                                                    deleteLayout, itemMeetGame, itemMeetGameArrow, itemMeetGameCheck,
                                                    itemMeetGameCover, itemMeetGameDelete, itemMeetGameFlowLayout,
                                                    itemMeetGameName, itemMeetGameText)
                                            } else {
                                                missingId = R.id.itemMeetGameText
                                            }
                                        } else {
                                            missingId = R.id.itemMeetGameName
                                        }
                                    } else {
                                        missingId = R.id.itemMeetGameFlowLayout
                                    }
                                } else {
                                    missingId = R.id.itemMeetGameDelete
                                }
                            } else {
                                missingId = R.id.itemMeetGameCover
                            }
                        } else {
                            missingId = R.id.itemMeetGameCheck
                        }
                    } else {
                        missingId = R.id.itemMeetGameArrow
                    }
                } else {
                    missingId = R.id.deleteLayout
                }
            } else {
                missingId = R.id.contentView
            }
        } else {
            missingId = R.id.contentGroup
        }
        // The message shows the full resource name of the missing id in "package:type/name" form.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }
}
