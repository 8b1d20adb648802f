package com.dramerex.android.event

import com.dramerex.android.entity.vo.ChooseUser

/**
 * The friend chosen to order for; null clears the choice.
 */
class OnSelectFriendEvent(var choosedUser: ChooseUser?)
