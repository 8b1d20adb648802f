/*
 * Turns a price selection into a verifySubscription call on the activity's presenter, passing the
 * chosen SubPrice's productId and the isSubscription flag unchanged.
 */
package app.member.plus

import app.member.plus.callback.PriceSelectListener
import com.dramerex.android.entity.response.SubPrice
import com.dramerex.android.feature.plus.PlusSubscribeActivity

class PlusSubPriceSelectListenerImpl(private val activity: PlusSubscribeActivity) : PriceSelectListener {

    override fun onPriceSelected(it: SubPrice, isSubscription: Boolean) {
        activity.presenter.verifySubscription(it.productId, isSubscription)
    }
}
