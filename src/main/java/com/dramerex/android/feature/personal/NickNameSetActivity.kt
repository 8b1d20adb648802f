/*
 * Edits the user's nickname. ARouter injects the starting name and the VIP-subscribe flag, and a
 * TextWatcher keeps nickName, nickNameChanged and edited in step with the field. Save clicks go to
 * NickNameSaveConsumer, which reads those public fields and userService. getInstance builds the
 * route with the same extra names that inject fills.
 */
package com.dramerex.android.feature.personal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.account.ApiClient
import app.account.UserApi
import app.ext.activityViewBinding
import app.ext.showBackConfirmDialog
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityNicknameSetBinding
import com.jakewharton.rxbinding3.view.clicks

@Route(path = "/router/nickNameSet")
class NickNameSetActivity : AbsCompatActivity() {

    @JvmField
    @Autowired
    var fromVipSubscribe: Boolean = false

    /**
     * True when the field holds non-blank text, not when it differs from the start value; it
     * drives the save colour and whether save acts.
     */
    var nickNameChanged = false

    /**
     * Set by any text change after setup, and makes back ask for confirmation.
     */
    var edited = false

    @JvmField
    @Autowired
    var nickName: String = ""

    private val binding by activityViewBinding(ActivityNicknameSetBinding::inflate)

    // Not assigned in this class
    val userService: UserApi by lazy { ApiClient.createService(UserApi::class.java) }

    /**
     * The toolbar navigation button also lands here, so both paths share the edited check.
     */
    override fun onBackPressed() {
        if (edited){
            showBackConfirmDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        ARouter.getInstance().inject(this)

        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))

        binding.apply {
            editNickNameToolbar.setNavigationOnClickListener { onNavigationClick(it) }
            // Runs before the TextWatcher is attached, so the initial name does not set edited.
            editNickName.setText(nickName)
            nickNameChanged = nickName.isNotBlank()
            editNickNameSave.setTextColor(getColor(if (nickNameChanged) R.color.color_AF93EF else R.color.textEnabled))
            editNickName.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val content = s.toString()
                    edited = true
                    nickNameChanged = content.isNotBlank()
                    editNickNameSave.setTextColor(getColor(if (nickNameChanged) R.color.color_AF93EF else R.color.textEnabled))
                    // Stored trimmed while the blank check uses the raw text; for example, "  Ann
                    // " gives nickName "Ann".
                    nickName = content.trim()

                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })

            for (view in arrayOf<View?>(editNickNameSave)) {
                if (view == null) continue
                view.clicks().subscribe(
                    NickNameSaveConsumer(
                        view,
                        this@NickNameSetActivity
                    ), ClickErrorLogger)
            }
        }
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    companion object {
        fun getInstance(nickName: String?, fromVipSubscribe: Boolean): Postcard {
            return ARouter.getInstance().build("/router/nickNameSet")
                .withString("nickName", nickName)
                .withBoolean("fromVipSubscribe", fromVipSubscribe)
        }
    }

}
