/*
 * Pairs a nullable order list with a mutable tips flag, false by default.
 */
package com.dramerex.android.entity.vo

import com.dramerex.android.entity.imbean.IMRemote

data class OrdersAndAccidTips(val orders: List<IMRemote.IMRemoteOrder>?, var tipsBl: Boolean=false)
