/*
 * Rx click Consumer for the settings screen that ignores the emitted value and chooses an action
 * by comparing its stored view with the binding's views. Most entries open a route through
 * CommonUtils.navigateRoute, passing the same route string as the path argument. The album entry
 * builds an ARouter request with an int extra instead, and logout shows the activity's logout
 * dialog.
 */
package app.ui.settings

import android.view.View
import app.util.CommonUtils
import app.util2.getAppVersionCode
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.databinding.ActivitySettingBinding
import com.dramerex.android.feature.setting.SettingActivity
import io.reactivex.functions.Consumer

class SettingClickConsumer<T> constructor(
		private val view: View,
		private val binding: ActivitySettingBinding,
		private val activity: SettingActivity
) : Consumer<T> {

	override fun accept(o: T) {
		// A view that matches none of the branches does nothing.
		when(view){
			binding.imSetting -> CommonUtils.navigateRoute("/router/imAutoReply", "path", "/router/imAutoReply")
			binding.appearance -> CommonUtils.navigateRoute("/router/Appearance", "path", "/router/Appearance")
			binding.privacy -> CommonUtils.navigateRoute("/router/privacy", "path", "/router/privacy")
			binding.account -> CommonUtils.navigateRoute("/router/account", "path", "/router/account")
			binding.info -> CommonUtils.navigateRoute("/router/personalInfo", "path", "/router/personalInfo")
			binding.agreement -> CommonUtils.navigateRoute("/router/About", "path", "/router/About")
			binding.album -> {
				// The userId extra takes the value getAppVersionCode returns for this activity.
				val aVoid = getAppVersionCode(activity)
				ARouter.getInstance()
						.build("/router/album")
						.withInt("userId", aVoid)
						.navigation()
			}
			binding.notification -> CommonUtils.navigateRoute("/router/notification", "path", "/router/notification")
			// logout opens the logout dialog on this activity instead of navigating.
			binding.logout -> activity.showLogoutDialog(activity)
		}
	}

}
