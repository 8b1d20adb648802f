/*
 * After a purchase receipt, waits three seconds and then records the new membership tier on the
 * current user. It saves the user, shows the matching success message and tells
 * PlusSubscribeActivity that the subscription succeeded. The view's dismiss2 runs at the end for
 * every receipt type.
 */
package app.member.plus

import app.model.user.AppUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import com.dramerex.android.feature.plus.PlusSubscribePresenter
import kotlinx.coroutines.delay

class ReceiptCheckCoroutine(private val receiptType: String, private val presenter: PlusSubscribePresenter) {
    /**
     * Must be called from a coroutine. The three 1000 ms delays suspend for 3000 ms in total. If
     * the scope is cancelled, they end the call with CancellationException and nothing below runs.
     */
    suspend fun run() {
        // wait three seconds before applying the new membership
        repeat(3) {
            delay(1000L)
        }
        val ctx = EpalApplication.instance
        // An unknown receiptType changes nothing but still reaches dismiss2. SUBSCRIBE_UPGRADE and
        // SUBSCRIBE_SVIP both set SVIP and differ only in the message they show.
        when (receiptType) {
            "SUBSCRIBE_UPGRADE" -> {
                //VIP -> SVIP
                AppUtils.currentUser.memberType = "SVIP"
                // The tier is changed on the in-memory user first and then persisted with
                // saveUser.
                AppUtils.saveUser(ctx, AppUtils.currentUser)

                presenter.view.showMessage(ctx.getString(R.string.vip_upgrade_success))
                (presenter.view as PlusSubscribeActivity).onSubscribeSuccess()
            }

            "SUBSCRIBE_VIP" -> {
                //VIP
                AppUtils.currentUser.memberType = "VIP"
                AppUtils.saveUser(ctx, AppUtils.currentUser)

                presenter.view.showMessage(ctx.getString(R.string.vip_subscribe_success))
                (presenter.view as PlusSubscribeActivity).onSubscribeSuccess()
            }

            "SUBSCRIBE_SVIP" -> {
                //SVIP
                AppUtils.currentUser.memberType = "SVIP"
                AppUtils.saveUser(ctx, AppUtils.currentUser)

                presenter.view.showMessage(ctx.getString(R.string.svip_subscribe_success))
                (presenter.view as PlusSubscribeActivity).onSubscribeSuccess()
            }
        }

        presenter.view.dismiss2()
    }
}
