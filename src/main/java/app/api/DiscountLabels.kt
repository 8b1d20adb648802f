package app.api

import com.dramerex.android.EpalApplication
import com.dramerex.android.R

object DiscountLabels {
    /**
     * Maps a discount type to a localized label; null and unrecognized types both fall back to the
     * unknown string.
     */
    fun getDiscountLabel(type: String?): String {
        return when (type) {
            "DISCOUNT" -> EpalApplication.getApplication()!!.getString(R.string.discount)

            "FREE_ORDER" -> EpalApplication.getApplication()!!.getString(R.string.first_order_free)

            "BUYER_GIFT" -> EpalApplication.getApplication()!!.getString(R.string.buy_x_get_y_free)

            "VIP_DISCOUNT" -> EpalApplication.getApplication()!!.getString(R.string.plus_discount)

            "SVIP_DISCOUNT" -> EpalApplication.getApplication()!!.getString(R.string.premium_discount)

            else -> EpalApplication.getApplication()!!.getString(R.string.unknown)
        }
    }
}
