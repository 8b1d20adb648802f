/*
 * Checks privilege strings and gates discount actions on them. requireSubscription runs the action
 * directly for other discount types, needs VIP or SVIP for VIP_DISCOUNT and SVIP for
 * SVIP_DISCOUNT, and otherwise opens the subscribe screen instead of running it.
 */
package app.api

import android.content.Context
import com.dramerex.android.feature.subscribe.SubscribeActivity

object SubscribeGate {
    var svipChecked: Boolean = false

    fun isVip(privilege: String?): Boolean {
        return when {
            privilege.isNullOrBlank() -> false
            // SVIP counts as VIP here, so an SVIP user also passes VIP_DISCOUNT.
            privilege == "VIP" || privilege == "SVIP" -> true
            else -> false
        }
    }

    fun isSvip(privilege: String?): Boolean {
        return when {
            privilege.isNullOrBlank() -> false
            privilege == "SVIP" -> true
            else -> false
        }
    }

    fun requireSubscription(discountType: String?, privilege: String?, context: Context, action: () -> Unit) {
        when (discountType) {
            "VIP_DISCOUNT" -> if (isVip(privilege)) action() else SubscribeActivity.start(context, 8, 0)
            "SVIP_DISCOUNT" -> if (isSvip(privilege)) action() else SubscribeActivity.start(context, 8, 1)
            else -> action()
        }
    }
}
