/*
 * Applies the result of selecting the skin at a given adapter position. On success it posts
 * PetNeedUpgradeEvent on the default EventBus, marks only that position as current in the
 * CatSkinFragment adapter, redraws the list and shows the outfit-changed message. For error code
 * 10050001 it runs completion, shows a toast and routes to login; other failures go to the failure
 * callback or are thrown as ApiException.
 */
package app.dress.skin

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.CatSkin
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.PetNeedUpgradeEvent
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment
import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

internal class SelectSkinConsumer<T>(
    onSuccess: ((T) -> Unit)?,
    private val onComplete: (() -> Unit)?,
    onFailure: ((String, String) -> Unit)?,
    private val presenter: CatSkinPresenter,
    private val position : Int) : Consumer<Response<T>> {

    // The success and failure callbacks passed in are not kept.
    private val onSuccess: ((T) -> Unit)? = null
    private val onFailure: ((String, String) -> Unit)? = null

    override fun accept(t: Response<T>) {
        if (t.isOk()) {
            if (onSuccess != null) {
                onSuccess.invoke(t.data as T)
                onComplete?.invoke()
            } else {
                val data = t.data ?: Any::class.java.newInstance()
                val p = position
                // This cast throws ClassCastException if the presenter's view is not a
                // CatSkinFragment.
                val view = presenter.view as CatSkinFragment
                EventBus.getDefault().post(PetNeedUpgradeEvent())

                // Each item's flag is recomputed, so for position 0 in three items isCurr becomes
                // true, false, false; any earlier selection is cleared.
                view.adapter.data.forEachIndexed { i, e ->
                    e.isCurr = i == p
                }

                // A full refresh is used because both the old and the new current rows need
                // redrawing.
                view.adapter.notifyDataSetChanged()
                view.showMessage(view.getString(R.string.outfit_change_successful))

                onComplete?.invoke()
            }
        } else {
            if (t.errorCode == "10050001") {
                if (onComplete != null) {
                    onComplete.invoke()
                }

                val application = EpalApplication.instance
                if (application != null) {
                    showToastIfNotEmpty(application, t.errorMsg)
                }

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                if (onFailure == null) {
                    throw ApiException(t.errorMsg)
                }
                onFailure.invoke(t.errorCode ?: "", t.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
