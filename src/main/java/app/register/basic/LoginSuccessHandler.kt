/*
 * Runs after the new user is fetched. It sets the beginner guide flag in the config store and
 * posts an OnLoginStatusChanged event. It then clears the stored creator invite count and code, so
 * a later basic info submit no longer reuses them, opens the newUserLike route and finishes the
 * screen. runBlocking holds the calling thread until each write block returns, so the writes come
 * before navigation. The presenter's view must be a BasicInfoActivity for the cast.
 */
package app.register.basic

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import app.helper.PreferencesStore
import app.helper.PutDataSyncCoroutine
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.response.User
import com.dramerex.android.event.OnLoginStatusChanged
import com.dramerex.android.feature.register.basic.BasicInfoActivity
import com.dramerex.android.feature.register.basic.BasicInfoPresenter
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class LoginSuccessHandler(private val presenter: BasicInfoPresenter) : Function1<User, Unit> {
    override fun invoke(user: User) {
        // 设置新手引导标记
        runBlocking { PutDataSyncCoroutine(EpalApplication.instance!!, "config", true, booleanPreferencesKey("EpalGuide")) }
        EventBus.getDefault().post(
            OnLoginStatusChanged(
                true,
                true
            )
        )
        (presenter.view as BasicInfoActivity).apply {
            runBlocking { PutDataSyncCoroutine(this@apply, "meet_sp", 0, intPreferencesKey("com.dramerex.creator_invite")) }
            PreferencesStore.putString(this, "meet_sp", "com.dramerex.creator_invite_code", "")
        }
        ARouter.getInstance().build("/router/newUserLike").navigation()
        presenter.view.finish()
    }
}
