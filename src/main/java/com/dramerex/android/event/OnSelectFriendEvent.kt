package com.dramerex.android.event

import com.dramerex.android.entity.vo.ChooseUser

/** The friend chosen for an order, null when the choice was cleared. */
class OnSelectFriendEvent(val choosedUser: ChooseUser?)
