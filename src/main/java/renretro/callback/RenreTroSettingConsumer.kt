package renretro.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.RenreTroSetting
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.im.RenreTroSettingActivity
import com.dramerex.android.feature.setting.im.RenreTroSettingPresenter
import io.reactivex.functions.Consumer

/**
 * Loads the reply setting into the settings screen. Other errors throw ApiException because
 * onFailure is always null.
 */
class RenreTroSettingConsumer<T>(
    onDataLoaded: ((data: T?) -> Unit)? = null,
    private val onComplete: (() -> Unit)? = null,
    onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null,
    private val presenter: RenreTroSettingPresenter
) : Consumer<Response<Any>> {

    // The data and failure callbacks given to the constructor are not kept; both stay null.
    private val onDataLoaded: ((data: T?) -> Unit)? = null
    private val onFailure: ((errorCode: String, errorMsg: String) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Response<Any>) {
        if (it.isOk) {
            if (onDataLoaded != null) {
                onDataLoaded.invoke(it.data as T?)
                onComplete?.invoke()
            } else {
                // A null payload becomes a new RenreTroSetting, which needs a no-argument
                // constructor or newInstance throws.
                val result = it.data ?: RenreTroSetting::class.java.newInstance()
                // A non-null payload of another type makes this cast throw.
                val setting = result as RenreTroSetting
                // The presenter's view must be an RenreTroSettingActivity.
                val activity = presenter.view as RenreTroSettingActivity
                activity.setting = setting
                // The setting is assigned first so that binding reads the new value.
                activity.bindSiteView()
                onComplete?.invoke()
            }
        } else if (it.errorCode == "10050001") {
            // This error code sends the user back to the login screen
            onComplete?.invoke()
            EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
            CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
        } else {
            if (onFailure != null) {
                onFailure.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                onComplete?.invoke()
            } else {
                throw ApiException(it.errorMsg)
            }
        }
    }
}
