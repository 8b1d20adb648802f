/*
 * Wraps a read-only List of TeamTopic as teamTopicData.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.TeamTopic

class OnTeamTopicSelectEvent (val teamTopicData: List<TeamTopic>) {
}
