package com.dramerex.android.event

/** Posted when a share button was tapped; [userId] is the shared profile, 0 for none. */
class OnShareBtnClickEvent(val userId: Int = 0)
