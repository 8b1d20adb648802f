/*
 * Inflates one background grid cell, optionally attaches it to the given parent, and then checks
 * four required views in order before binding. Its three-argument shape mirrors the parent and
 * attach arguments of generated binding inflate methods, and RoomBackgroundAdapter hands it to its
 * base adapter to create item bindings. The first missing view ends the checks with a
 * NullPointerException that carries that view's resource name.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dramerex.android.R
import com.dramerex.android.databinding.ItemRoomBackgroundBinding
import com.dramerex.android.widget.RoundFrameLayout

object ItemBindingInflater :
    (LayoutInflater, ViewGroup, Boolean) -> ItemRoomBackgroundBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemRoomBackgroundBinding {
        // Passing the parent lets its layout params apply, while attach false returns the item
        // root itself; attaching is then done explicitly below only when it is requested.
        val root = inflater.inflate(R.layout.item_room_background, parent, false)
        if (attachToParent) {
            parent.addView(root)
        }
        val roomBackgroundItemBg = root.findViewById<ImageView>(R.id.roomBackgroundItemBg)
        if (roomBackgroundItemBg != null) {
            val roomBackgroundItemBgGroup =
                root.findViewById<RoundFrameLayout>(R.id.roomBackgroundItemBgGroup)
            if (roomBackgroundItemBgGroup != null) {
                val roomBackgroundItemSelect =
                    root.findViewById<ImageView>(R.id.roomBackgroundItemSelect)
                if (roomBackgroundItemSelect != null) {
                    val roomBackgroundItemText =
                        root.findViewById<TextView>(R.id.roomBackgroundItemText)
                    if (roomBackgroundItemText != null) {
                        // All four views were found, so the same root is wrapped by the generated
                        // binding.
                        return ItemRoomBackgroundBinding.bind(root)
                    } else {
                        val resourceName =
                            root.getResources().getResourceName(R.id.roomBackgroundItemText)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName =
                        root.getResources().getResourceName(R.id.roomBackgroundItemSelect)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                val resourceName =
                    root.getResources().getResourceName(R.id.roomBackgroundItemBgGroup)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        } else {
            val resourceName = root.getResources().getResourceName(R.id.roomBackgroundItemBg)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
