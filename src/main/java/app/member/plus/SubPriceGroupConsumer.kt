/*
 * Builds the subscription choice dialog from a price group response. The activity's
 * currentPosition picks the vip or svip price list, its season entries are marked checked, and the
 * dialog manager shows that list. onDone follows. One error code routes to login; other errors go
 * to onFailure or are thrown as ApiException.
 */
package app.member.plus

import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SubPriceGroup
import com.dramerex.android.feature.plus.PlusSubscribeActivity
import com.dramerex.android.feature.plus.PlusSubscribePresenter
import io.reactivex.functions.Consumer
import app.util2.showToastIfNotEmpty

class SubPriceGroupConsumer<T>(onSuccess: Function1<@JvmSuppressWildcards T, Unit>?, private val onDone: (() -> Unit)?, onFailure: ((errorCode: String, errorMsg: String) -> Unit)?, private val presenter: PlusSubscribePresenter) : Consumer<T> {

    // the success and failure callbacks passed in are not used
    private val onSuccess: Function1<T, Unit>? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    override fun accept(t: T) {
        val response = t as Response<SubPriceGroup>
        if (response.isOk) {
            @Suppress("UNCHECKED_CAST")
            onSuccess?.let {
                it(response.data as T)
                onDone?.invoke()
                return
            }
            // A null payload becomes a SubPriceGroup built by reflection, which needs a
            // no-argument constructor.
            val data = (if (response.data != null) response.data else SubPriceGroup::class.java.newInstance()) as SubPriceGroup
            val activity = presenter.view as PlusSubscribeActivity
            // Position 0 shows the vip list with the flag true; any other position shows the svip
            // list with false.
            if (activity.currentPosition == 0) {
                // map is used only for its side effect and its result is dropped. Example: with
                // SUB_MONTH and SUB_SEASON entries, only SUB_SEASON is set checked, and nothing is
                // unchecked.
                data.vip.filter { subPrice -> subPrice.period == "SUB_SEASON" }.map { subPrice -> subPrice.isChecked = true }
                activity.dialogManager.showSubscribeDialog(data.vip, true)
            } else {
                data.svip.filter { subPrice -> subPrice.period == "SUB_SEASON" }.map { subPrice -> subPrice.isChecked = true }
                activity.dialogManager.showSubscribeDialog(data.svip, false)
            }
            onDone?.invoke()
        } else {
            if (response.errorCode == "10050001") {
                onDone?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The throw fires only when onFailure is null, and it skips the onDone call that
                // follows.
                onFailure?.invoke(response.errorCode ?: "", response.errorMsg ?: "") ?: throw ApiException(response.errorMsg)
                onDone?.invoke()
            }
        }
    }

}
