package com.dramerex.android.event

/**
 * A share button was tapped; userId is the user shared, 0 when none.
 */
class OnShareBtnClickEvent(var userId: Int = 0)
