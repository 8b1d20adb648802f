/*
 * Maps a discount type code to a localized label from the app's string resources; any code not
 * listed, including null, gets the unknown label.
 */
package app.api

import com.dramerex.android.EpalApplication
import com.dramerex.android.R

object DiscountLabels {
    fun getDiscountLabel(type: String?): String {
        // Matching is exact and case-sensitive, so a lowercase "discount" falls to the else
        // branch.
        return when (type) {
            "DISCOUNT" -> EpalApplication.instance.getString(R.string.discount)

            "FREE_ORDER" -> EpalApplication.instance.getString(R.string.first_order_free)

            "BUYER_GIFT" -> EpalApplication.instance.getString(R.string.buy_x_get_y_free)

            "VIP_DISCOUNT" -> EpalApplication.instance.getString(R.string.plus_discount)

            "SVIP_DISCOUNT" -> EpalApplication.instance.getString(R.string.premium_discount)

            else -> EpalApplication.instance.getString(R.string.unknown)
        }
    }
}
