/*
 * Lets the user edit the alias shown for another user and save it to the server. Route extras fill
 * aliasName, nickName and userId. The original alias is kept so a text watcher can flag unsaved
 * edits, and back navigation then asks for confirmation. Confirm sends the trimmed alias, posts
 * OnAliasChangedSuccess on EventBus and closes the screen.
 */
package com.dramerex.android.feature.message.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import app.account.ApiClient
import app.account.UserApi
import app.ext.activityViewBinding
import app.ext.showBackConfirmDialog
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.ext.responseAsync

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityAliasSetBinding
import com.dramerex.android.entity.dto.AliasDTO
import com.dramerex.android.event.OnAliasChangedSuccess
import com.jakewharton.rxbinding3.view.clicks

import org.greenrobot.eventbus.EventBus

/**
 * 好友备注
 * 修改备注名
 * */
@Route(path = "/router/aliasSet")
class AliasSetActivity : AbsCompatActivity() {

    /**
     * Filled by ARouter from the route extras; once the screen is set up it holds the trimmed
     * field text, which is what gets saved.
     */
    @JvmField
    @Autowired
    var aliasName = ""

    @JvmField
    @Autowired
    var nickName = ""

    /**
     * Id of the user whose alias is edited.
     */
    @JvmField
    @Autowired
    var userId: Int = 0

    private val binding by activityViewBinding { ActivityAliasSetBinding.inflate(layoutInflater) }

    /**
     * True while the trimmed text differs from originalAlias; back navigation checks it.
     */
    private var aliasChanged = false
    private var originalAlias = ""

    private val apiService: UserApi by lazy(ApiServiceProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before aliasName is read below, or the injected values are not yet set.
        ARouter.getInstance().inject(this)

        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))

        binding.apply {
            aliasToolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            // Captured before the watcher is attached, so the setText just below does not trigger
            // it.
            originalAlias = aliasName
            editAlias.setText(originalAlias)
            editAlias.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = s.toString()
                    aliasName = text.trim()
                    aliasChanged = aliasName != originalAlias
                }

            })
            editAlias.setHint(nickName)
            aliasConfirm.clicks()
                .subscribe({ saveAliasName() }, ClickErrorLogger)
            // Fires the now-attached watcher once, so aliasName is trimmed and aliasChanged is set
            // before any save or back press.
            editAlias.setText(aliasName)
        }
    }

    override fun onBackPressed() {
        if (aliasChanged) {
            this.showBackConfirmDialog()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Shows loading and sends the possibly empty alias for userId. Success posts the event with
     * the same values and finishes; an error shows its message; completion hides the loading
     * indicator.
     */
    private fun AliasSetActivity.saveAliasName() {
        showLoading()
        apiService.updateAlias(
            AliasDTO(
                toUserId = userId,
                alias = aliasName
            )
        )
            .responseAsync<Any>(
                // the answer carries no data
                next = { _: Any? ->
                    EventBus.getDefault().post(OnAliasChangedSuccess(userId, aliasName))
                    finish()
                },
                error = { _, errorMsg -> showMessage(errorMsg) },
                complete = { dismiss2() }
            )

    }

    /**
     * Lazy initializer that creates the UserApi from ApiClient on first access.
     */
    private object ApiServiceProvider : () -> UserApi {
        override fun invoke(): UserApi {
            return ApiClient.createService(UserApi::class.java)
        }
    }
}
