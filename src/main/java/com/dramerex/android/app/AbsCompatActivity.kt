/*
 * Base activity that gives subclasses the BaseView loading and toast calls and ties each screen to
 * the default EventBus. The loading helper is built on the first showLoading or dismiss2 call and
 * reused after that, and both calls do nothing once the activity is destroyed. onCreate registers
 * with EventBus and onDestroy unregisters, so onReloginSucceeded only receives
 * OnLoginStatusChanged between those two calls. When isAppFlagSet is false it leaves the chat room
 * and closes the floating windows.
 */
package com.dramerex.android.app

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.base.BaseView
import app.chat.rtm.ChatRoomManager
import app.ui.filter.LoadingDialogHelper
import app.helper.PushFloatManager
import app.helper.setLightStatusBar
import app.util2.isAppFlagSet
import app.util2.isDarkMode
import app.util2.showToast as showToastRes
import app.util2.showToastIfNotEmpty
import com.dramerex.android.event.OnCallVoiceEvent
import com.dramerex.android.event.OnLoginStatusChanged
import com.lzf.easyfloat.EasyFloat
import app.ext.registerSubscriber
import app.ext.unregisterSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity基类
 */
open class AbsCompatActivity : AppCompatActivity(), BaseView {

    /**
     * The delegate is kept, not just its value, so no dialog is built until a screen first asks
     * for one, and then only once per activity.
     */
    private val loadingDialog: Lazy<LoadingDialogHelper> = lazy {
        createLoadingDialog(this)
    }

    companion object {
        @JvmStatic
        private fun createLoadingDialog(activity: AbsCompatActivity): LoadingDialogHelper {
            return LoadingDialogHelper().apply {
                buildLoading(activity)
            }
        }

        /**
         * Each float is closed only if its view exists now, so with none showing only
         * PushFloatManager is reached. Only closing CALL_VOICE_TAG posts OnCallVoiceEvent(5) to
         * other subscribers.
         */
        private fun dismissFloatingViews() {
            if (EasyFloat.getAppFloatView("ROOM_TAG") != null) {
                EasyFloat.dismissAppFloat("ROOM_TAG")
            }
            if (EasyFloat.getAppFloatView("CALL_VOICE_TOP_TAG") != null) {
                EasyFloat.dismissAppFloat("CALL_VOICE_TOP_TAG")
            }
            if (EasyFloat.getAppFloatView("CALL_VOICE_TAG") != null) {
                EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
                EventBus.getDefault().post(OnCallVoiceEvent(5))
            }

            PushFloatManager.dismissAllFloats()
        }

        @JvmStatic
        private fun showToastOnUi(activity: AbsCompatActivity, message: String) {
            activity.showToastIfNotEmpty(message)
        }

        @JvmStatic
        private fun showToastResOnUi(activity: AbsCompatActivity, @StringRes resId: Int) {
            activity.showToastRes(resId)
        }
    }

    /**
     * 显示加载框
     */
    override fun showLoading() {
        if (!isDestroyed)
            loadingDialog.value.show()
    }

    /**
     * 关闭加载框
     */
    override fun dismiss2() {
        if (!isDestroyed)
            loadingDialog.value.hide()
    }


    /**
     * Open so subclasses can change message toasts.
     */
    open fun showToastOnUi(message: String) = showToastOnUi(this, message)

    override fun showMessage(message: String) {
        // This resolves to the two-argument companion function, so an override of
        // showToastOnUi(message) is not used on this path. runOnUiThread lets presenters call it
        // from any thread.
        runOnUiThread { showToastOnUi(this, message) }
    }

    override fun showToast(resId: Int) {
        runOnUiThread {
            showToastResOnUi(this, resId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.elevation = 0f
        // Pairs with the unregister in onDestroy; without it onReloginSucceeded never fires.
        EventBus.getDefault().registerSubscriber(this)
        //设置状态栏字体颜色
        setLightStatusBar(this,!isDarkMode(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button (android.R.id.home) acts like Back and reports the click as handled. Other
        // items get the default handling.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else
            super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReloginSucceeded(event: OnLoginStatusChanged) {
        // Delivered on the main thread. When isAppFlagSet returns true, this class does nothing.
        if (!isAppFlagSet(this)) {
            // Leave room when re-login succeeded
            ChatRoomManager.leaveRoom()
            ChatRoomManager.setListener(null)
            runOnUiThread { dismissFloatingViews() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so the screen stays on only while the ROOM_TAG float exists,
        // and the flag clears once that float is gone.
        window.decorView.keepScreenOn = EasyFloat.getAppFloatView("ROOM_TAG") != null
    }

}
