package com.dramerex.android.entity.model

import com.dramerex.android.entity.response.Gift

/** One page of the gift pager. */
class GiftPage {
    var list: List<Gift> = ArrayList()
}
