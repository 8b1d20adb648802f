/*
 * Inflates the room-background screen layout and checks that six required views exist before
 * handing the root to ActivityRoomBackgroundBinding.bind. The object is itself a function from
 * LayoutInflater to the binding, so it can be passed wherever a factory lambda is expected, as
 * RoomBackgroundActivity does with activityViewBinding. The views are checked in a fixed order,
 * from the group down to the view pager. The first one found absent ends the checks with a
 * NullPointerException naming that resource, so the message reports just one missing view even
 * when several are absent.
 */
package com.dramerex.android.feature.explore.voice.team.background

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dramerex.android.R
import com.dramerex.android.databinding.ActivityRoomBackgroundBinding

object ActivityBindingInflater :
    (LayoutInflater) -> ActivityRoomBackgroundBinding {
    override fun invoke(inflater: LayoutInflater): ActivityRoomBackgroundBinding {
        // The layout is inflated with a null parent and no attachment, so the root comes back
        // unattached and carries no layout params from a parent.
        val root = inflater.inflate(R.layout.activity_room_background, null, false)
        val roomBackgroundGroup = root.findViewById<LinearLayout>(R.id.roomBackgroundGroup)
        if (roomBackgroundGroup != null) {
            val roomBackgroundRecyclerView =
                root.findViewById<RecyclerView>(R.id.roomBackgroundRecyclerView)
            if (roomBackgroundRecyclerView != null) {
                val roomBackgroundSet = root.findViewById<TextView>(R.id.roomBackgroundSet)
                if (roomBackgroundSet != null) {
                    val roomBackgroundTitle = root.findViewById<TextView>(R.id.roomBackgroundTitle)
                    if (roomBackgroundTitle != null) {
                        val roomBackgroundToolbar =
                            root.findViewById<Toolbar>(R.id.roomBackgroundToolbar)
                        if (roomBackgroundToolbar != null) {
                            val roomBackgroundViewPager =
                                root.findViewById<ViewPager>(R.id.roomBackgroundViewPager)
                            if (roomBackgroundViewPager != null) {
                                // This is reached only when all six lookups succeeded, so bind
                                // receives a root known to hold every required view.
                                return ActivityRoomBackgroundBinding.bind(root)
                            } else {
                                // getResourceName turns the integer ID into its
                                // "package:type/name" form, so the exception message names the
                                // missing view instead of a bare number.
                                val resourceName =
                                    root.getResources().getResourceName(R.id.roomBackgroundViewPager)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(
                                        resourceName
                                    )
                                )
                            }
                        } else {
                            val resourceName =
                                root.getResources().getResourceName(R.id.roomBackgroundToolbar)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    resourceName
                                )
                            )
                        }
                    } else {
                        val resourceName =
                            root.getResources().getResourceName(R.id.roomBackgroundTitle)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                resourceName
                            )
                        )
                    }
                } else {
                    val resourceName = root.getResources().getResourceName(R.id.roomBackgroundSet)
                    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
                }
            } else {
                val resourceName =
                    root.getResources().getResourceName(R.id.roomBackgroundRecyclerView)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
        } else {
            val resourceName = root.getResources().getResourceName(R.id.roomBackgroundGroup)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
