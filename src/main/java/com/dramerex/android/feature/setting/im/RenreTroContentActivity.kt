/*
 * Edits one status's auto-reply text. save picks, by status, the single field of a fresh
 * RenreTroSettingDTO that carries the text and leaves the other fields at their defaults. The
 * request goes through MerchantApi, created directly with ApiClient rather than injected. Its
 * subscription lives in a local CompositeDisposable that is cleared on destroy. The content goes
 * to RenreTroSaveConsumer, and RenreTroFinishAction is shared by the success and error paths.
 */
package com.dramerex.android.feature.setting.im

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import app.account.ApiClient
import app.account.MerchantApi
import app.ext.activityViewBinding
import app.ext.showTitleWithBack
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityRenreTroContentBinding
import com.dramerex.android.entity.dto.RenreTroSettingDTO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import renretro.callback.RenreTroErrorConsumer
import renretro.callback.RenreTroFinishAction
import renretro.callback.RenreTroSaveConsumer

/**
 * Edits the auto-reply message of one status ("status" extra, current text in "content"). A
 * saved message comes back to the caller with RESULT_OK.
 */
class RenreTroContentActivity : AbsCompatActivity() {

    val binding by activityViewBinding(ActivityRenreTroContentBinding::inflate)

    /**
     * A missing extra becomes "", which matches no branch in save, so the DTO is sent with no
     * message field set.
     */
    val status: String by lazy { intent.getStringExtra("status") ?: "" }

    private val service by lazy { ApiClient.createService(MerchantApi::class.java) }

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTitleWithBack(this, getString(R.string.ms_auto_reply), true)
        // The counter listener is attached before setText, so the initial content is counted as
        // well. For example, an 18-character message shows "18/200".
        binding.etContent.doAfterTextChanged { binding.tvCount.text = "${it?.length ?: 0}/200" }
        // A missing "content" extra gives null here.
        binding.etContent.setText(intent.getStringExtra("content"))
        binding.btnSave.setOnClickListener { save() }
    }

    /**
     * Messages that the callbacks post through showToastOnUi are shown with showMessage.
     */
    override fun showToastOnUi(message: String) = showMessage(message)

    override fun onDestroy() {
        // Clearing disposes a pending save, so its consumers do not run after the screen is gone.
        disposables.clear()
        super.onDestroy()
    }

    private fun save() {
        val content = binding.etContent.text.toString()
        showLoading()
        val finish = RenreTroFinishAction(this)
        val dto = RenreTroSettingDTO()
        // For example, status "OFFLINE" sets only offLineMessage; any unknown status sets nothing.
        when (status) {
            RenreTroSettingActivity.STATUS_ONLINE -> dto.onLineMessage = content
            RenreTroSettingActivity.STATUS_OFFLINE -> dto.offLineMessage = content
            RenreTroSettingActivity.STATUS_IN_GAME -> dto.inTheGameMessage = content
            RenreTroSettingActivity.STATUS_RESTING -> dto.restingMessage = content
        }
        // The save runs on the IO scheduler and returns on the main thread. RenreTroSaveConsumer
        // receives the typed content so it has the saved text.
        disposables.add(service.updateImAutoReply(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RenreTroSaveConsumer<Any>(null, finish, null, this, content), RenreTroErrorConsumer<Any>(finish, this)))
    }
}
