/*
 * Shows and edits the auto-reply settings. onCreate wires the four message views and the four
 * switches, then loads the setting through the presenter behind a loading indicator. Every handler
 * here returns early while `setting` is null. A message tap opens RenreTroContentActivity for a
 * result, and onActivityResult writes the returned text into `setting` and rebinds. A switch tap
 * updates `setting` and sends all four enabled flags through presenter.saveSetting.
 */
package com.dramerex.android.feature.setting.im

import com.dramerex.android.entity.response.Response
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityRenreTroSettingBinding
import com.dramerex.android.entity.dto.RenreTroSettingDTO
import com.dramerex.android.entity.response.RenreTroSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import renretro.callback.RenreTroHost
import renretro.callback.RenreTroSettingConsumer
import renretro.callback.RenreTroSettingErrorConsumer
import renretro.callback.RenreTroSettingReloadAction
import javax.inject.Inject

/**
 * IM auto-reply: one switch and one message for each status (online, offline, in game, resting).
 * A message opens RenreTroContentActivity, which saves it and returns it with its status.
 */
@Route(path = "/router/imAutoReply")
class RenreTroSettingActivity : AbsDaggerCompatActivity(), RenreTroHost {

    @Inject
    lateinit var presenter: RenreTroSettingPresenter

    val binding by activityViewBinding(ActivityRenreTroSettingBinding::inflate)

    /**
     * Nothing in this class assigns it. Until it is set, binding, switch taps, message taps and
     * returned results are all ignored.
     */
    var setting: RenreTroSetting? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBack(this, getString(R.string.ms_auto_reply), true)
        with(binding) {
            // Each message view is mapped to the status string that editMessage receives and that
            // is passed on as the "status" extra.
            mapOf(onlineMessage to STATUS_ONLINE, offlineMessage to STATUS_OFFLINE, inGameMessage to STATUS_IN_GAME, restingMessage to STATUS_RESTING)
                .forEach { (view, status) -> view.setOnClickListener { editMessage(status) } }
            // All four switches share onSwitchChanged, which tells them apart by reference.
            arrayOf(onlineSwitch, offlineSwitch, inGameSwitch, restingSwitch).forEach { it.setOnCheckedChangeListener(::onSwitchChanged) }
        }
        presenter.view.showLoading()
        val reload = RenreTroSettingReloadAction(presenter)
        presenter.addDisposable(
            presenter.service.getImAutoReplySetting()
                .map { @Suppress("UNCHECKED_CAST") (it as Response<Any>) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RenreTroSettingConsumer<Any>(null, reload, null, presenter), RenreTroSettingErrorConsumer<Any>(reload, presenter))
        )
    }

    /** Shows the loaded setting. */
    fun bindSiteView() = bindReplyViews()

    /**
     * Setting isChecked here fires onSwitchChanged, which ignores it because the switch is not
     * pressed.
     */
    fun bindReplyViews() {
        val s = setting ?: return
        with(binding) {
            onlineSwitch.isChecked = s.onLineEnabled
            offlineSwitch.isChecked = s.offLineEnabled
            inGameSwitch.isChecked = s.inTheGameEnabled
            restingSwitch.isChecked = s.restingEnabled
            showMessage(onlineMessage, s.onLineMessage)
            showMessage(offlineMessage, s.offLineMessage)
            showMessage(inGameMessage, s.inTheGameMessage)
            showMessage(restingMessage, s.restingMessage)
        }
    }

    private fun showMessage(view: TextView, message: String?) {
        // A null or empty message shows the ms_auto_reply_empty placeholder instead of blank text.
        view.text = if (message.isNullOrEmpty()) getString(R.string.ms_auto_reply_empty) else message
    }

    private fun onSwitchChanged(button: CompoundButton, isChecked: Boolean) {
        // Only a tap saves; filling the switches from the loaded setting does not.
        val s = setting ?: return
        // For example, isChecked set from bindReplyViews comes with isPressed false and returns
        // here, so loading the setting never saves it back.
        if (!button.isPressed) return
        when (button) {
            binding.onlineSwitch -> s.onLineEnabled = isChecked
            binding.offlineSwitch -> s.offLineEnabled = isChecked
            binding.inGameSwitch -> s.inTheGameEnabled = isChecked
            binding.restingSwitch -> s.restingEnabled = isChecked
        }
        // The DTO carries only the four enabled flags, built from `setting` after this change; its
        // message fields keep their defaults.
        presenter.saveSetting(RenreTroSettingDTO(onLineEnabled = s.onLineEnabled, offLineEnabled = s.offLineEnabled, inTheGameEnabled = s.inTheGameEnabled, restingEnabled = s.restingEnabled))
    }

    private fun editMessage(status: String) {
        val s = setting ?: return
        // The else branch covers STATUS_RESTING and any other string.
        val content = when (status) {
            STATUS_ONLINE -> s.onLineMessage
            STATUS_OFFLINE -> s.offLineMessage
            STATUS_IN_GAME -> s.inTheGameMessage
            else -> s.restingMessage
        }
        // The current message may be null, and then the "content" extra is null too.
        startActivityForResult(
            Intent(this, RenreTroContentActivity::class.java).putExtra("status", status).putExtra("content", content),
            REQUEST_CONTENT
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled result and a missing data intent all leave the setting
        // untouched.
        if (requestCode != REQUEST_CONTENT || resultCode != Activity.RESULT_OK || data == null) return
        val s = setting ?: return
        // A missing "content" extra becomes "", which bindReplyViews shows as the placeholder.
        val content = data.getStringExtra("content") ?: ""
        // An unknown status changes nothing, but the views are still rebound below.
        when (data.getStringExtra("status")) {
            STATUS_ONLINE -> s.onLineMessage = content
            STATUS_OFFLINE -> s.offLineMessage = content
            STATUS_IN_GAME -> s.inTheGameMessage = content
            STATUS_RESTING -> s.restingMessage = content
        }
        bindReplyViews()
    }

    /**
     * These strings are the values passed as the "status" extra and compared in
     * RenreTroContentActivity.save, so both sides must keep them equal.
     */
    companion object {
        const val STATUS_ONLINE = "ONLINE"
        const val STATUS_OFFLINE = "OFFLINE"
        const val STATUS_IN_GAME = "IN_THE_GAME"
        const val STATUS_RESTING = "RESTING"
        private const val REQUEST_CONTENT = 1
    }
}
