/*
 * Bundles two RoomName lists, one Room and a TeamTopic list into a read-only value.
 */
package com.dramerex.android.entity.vo

import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.TeamTopic

/**
 * Generated equality compares all four properties, and the lists by their elements.
 */
data class MyEllaVioBean(val gameNames: List<RoomName> ,val funNames: List<RoomName> ,
                          val room:Room, val topicData: List<TeamTopic> )
