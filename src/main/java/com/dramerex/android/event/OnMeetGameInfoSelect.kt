/*
 * Holds an infoType Int plus an optional single MeetProductDict and an optional MeetProductDict
 * list.
 */
package com.dramerex.android.event

import com.dramerex.android.entity.response.MeetProductDict

class OnMeetGameInfoSelect(val infoType: Int, val meetProductDict: MeetProductDict? = null, val meetProductDictList: List<MeetProductDict>? = null) {
}
