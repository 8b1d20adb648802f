package com.dramerex.android.event

/** Posted after a meet game card was deleted. */
class OnMeetGameDel
