/*
 * Settings menu screen. onCreate sends clicks from nine views to SettingClickConsumer, each with
 * the binding and this activity. Confirming the logout dialog calls logout. logout shows loading
 * on the presenter's view and calls userService.logout on the io scheduler, with results on the
 * main thread. Both result consumers share one hide-loading action, and the presenter keeps the
 * subscription through addDisposable.
 */
package com.dramerex.android.feature.setting

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.ui.settings.SettingClickConsumer
import app.ui.settings.SettingContract
import app.ui.settings.SettingErrorConsumer
import app.ui.settings.SettingHideLoadingAction
import app.ui.settings.SettingResponseConsumer
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivitySettingBinding
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

@Route(path = "/router/setting")
class SettingActivity : AbsDaggerCompatActivity(), SettingContract {

    private val binding by activityViewBinding(ActivitySettingBinding::inflate)

    @Inject
    lateinit var presenter: SettingPresenter

    fun showLogoutDialog(activity: SettingActivity) {
        // The negative button has a null listener, so cancel only closes the dialog; only the
        // positive button calls logout.
        AlertDialog.Builder(activity, R.style.Epal_Dialog)
                .setTitle(R.string.dialog_warning)
                .setMessage(R.string.dialog_msg_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.logout) { _, _ -> logout() }
                .show()
    }

    /**
     * Inside with(presenter), `this` is the presenter, so view, userService, addDisposable and the
     * consumers' last argument all refer to it.
     */
    private fun logout() = with(presenter) {
        view.showLoading()
        // one action shared by the success and the error path
        val hideLoading = SettingHideLoadingAction(this)
        // The presenter's injected fields must be set before this runs, or lateinit access throws.
        userService.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SettingResponseConsumer(null, hideLoading, null, this), SettingErrorConsumer(hideLoading, this))
                .let(this::addDisposable)
        Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitleDefault(R.string.menu_setting)
        with(binding) {
            // A null entry is skipped by the safe calls; click stream errors go to
            // ClickErrorLogger.
            arrayOf<View?>(imSetting, appearance, info, privacy, account, agreement, album, notification, logout).forEach { view ->
                view?.clicks()?.subscribe(SettingClickConsumer(view, this, this@SettingActivity), ClickErrorLogger)
            }
            Unit
        }
    }

}
