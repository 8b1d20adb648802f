/*
 * Handles a settings request's Response. An OK reply clears the stored invite data, logs out,
 * opens login and finishes the activity. Error code 10050001 shows a toast and routes to login,
 * and any other error throws ApiException. It reads the presenter's view as a SettingActivity, so
 * that view must be that activity.
 */
package app.ui.settings

import androidx.datastore.preferences.core.intPreferencesKey
import app.helper.PutDataSyncCoroutine
import app.helper.PreferencesStore
import app.model.user.AppUtils
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.setting.SettingActivity
import com.dramerex.android.feature.setting.SettingPresenter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.runBlocking

internal class SettingResponseConsumer<T>(
		onSuccess : ((Any?) -> Unit)?,
		private val onFinally : (() -> Unit)?,
		onError : ((code : String, msg : String) -> Unit)?,
		private val presenter : SettingPresenter
) : Consumer<T> {

	// The success and error callbacks given to the constructor are not kept; both stay null.
	private val onSuccess : ((Any?) -> Unit)? = null
	private val onError : ((code : String, msg : String) -> Unit)? = null

	override fun accept(o: T) {
		// A value that is not a Response fails here with ClassCastException.
		val it = o as Response<Any?>
		if (it.isOk()) {
			// onSuccess is always null, so every OK response takes this logout path.
			if ((onSuccess == null)) {

				val data = it.data ?: (Any::class.java.newInstance())
				val mActivity = presenter.view as SettingActivity
				PreferencesStore.putString(mActivity, "meet_sp", "com.dramerex.creator_invite_code", "")
				val key = intPreferencesKey("com.dramerex.creator_invite")
				// runBlocking holds the calling thread until this block completes, so the invite
				// reset is done before logout and navigation.
				runBlocking { PutDataSyncCoroutine(mActivity, "meet_sp", 0, key) }
				AppUtils.logout(mActivity)
				ARouter.getInstance().build("/router/login").navigation()
				mActivity.finish()
				onFinally?.invoke()
			}
			else {
				onSuccess.invoke((it.data))
				onFinally?.invoke()
			}
		}
		else {
			// This one code runs onFinally first, shows errorMsg as a toast when the application
			// instance exists, and routes to login instead of throwing.
			if (it.errorCode == "10050001") {
				onFinally?.invoke()
				EpalApplication.instance?.let { app -> showToastIfNotEmpty(app, it.errorMsg) }
				CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
			}else {
				if ((onError == null)) {
					// onError is always null, so every other error code throws here and onFinally
					// is not run.
					throw ApiException(it.errorMsg)
				}
				onError.invoke((it.errorCode ?: ""), (it.errorMsg ?: ""))
				onFinally?.invoke()
			}
		}
	}
}
