package com.dramerex.android.entity.model

/** A list of user ids. */
class UserIds {
    var userIds: List<Int> = ArrayList()
}
