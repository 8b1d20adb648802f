/*
 * A singleton factory lambda that creates a fresh GiftPagerAdapter, always constructed with true,
 * on each invocation.
 */
package com.dramerex.android.feature.explore.dialog

import com.dramerex.android.feature.explore.chatroom.adapter.GiftPagerAdapter

object GiftPagerAdapterFactory : () -> GiftPagerAdapter {
    override fun invoke(): GiftPagerAdapter {
        return GiftPagerAdapter(true)
    }
}
