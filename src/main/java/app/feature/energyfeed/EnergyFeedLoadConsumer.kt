/*
 * Applies the energy-feed list response to the EnergyFeedActivity. On an OK response it fills the
 * activity's adapter with myFeedToolConfigList and shows and stores myVitality. Error code
 * 10050001 instead toasts the server message and navigates to /router/login, and any other error
 * code raises ApiException. The presenter's view must be an EnergyFeedActivity, or the cast fails.
 */
package app.feature.energyfeed

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.EnergyRes
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.level.energy.EnergyFeedActivity
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter
import io.reactivex.functions.Consumer

class EnergyFeedLoadConsumer<T>(
    onSuccess: ((T?) -> Unit)?,
    onFinally: (() -> Unit)?,
    onError: ((String, String) -> Unit)?,
    val presenter: EnergyFeedPresenter
) :
    Consumer<Response<T>> {

    // The callback arguments are ignored; the built-in handling always runs.
    val onSuccess: ((T?) -> Unit)? = null
    val onFinally: (() -> Unit)? = null
    val onError: ((String, String) -> Unit)? = null

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (onSuccess == null) {
                // When data is null, an EnergyRes built reflectively through its no-arg
                // constructor is used instead, and the call throws if no accessible no-arg
                // constructor exists.
                val data =
                    it.data ?: EnergyRes::class.java.newInstance()
                // The cast assumes T is EnergyRes, and any other payload type fails here with
                // ClassCastException.
                val dataList = (data as EnergyRes).myFeedToolConfigList;
                var myVitality = data.myVitality;
                val binding = (presenter.view as EnergyFeedActivity);
                binding.adapter.setList(dataList)
                // The same myVitality value drives both the visible text and the activity's
                // userEnergy field, so the two start out equal.
                binding.binding.vitalityText.setText(myVitality.toString());
                binding.userEnergy = myVitality;
                onFinally?.invoke()
            } else {
                onSuccess.invoke(it.data)
                onFinally?.invoke()
            }
        } else {
            when (it.errorCode) {
                "10050001" -> {
                    onFinally?.invoke()
                    val app = EpalApplication.instance
                    if (app != null) {
                        // The toast is only attempted when the application instance is non-null,
                        // and an empty errorMsg shows nothing.
                        showToastIfNotEmpty(app, it.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }

                else -> {
                    if (onError == null) {
                        // Any non-OK code other than 10050001 leaves accept as an ApiException
                        // that carries the server errorMsg.
                        throw ApiException(
                            (it.errorMsg)
                        )
                    } else {
                        onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                        onFinally?.invoke()
                    }
                }
            }
        }
    }

}
