/*
 * Edits the user's profile text. The current text arrives through router injection, and saving
 * posts it as a personal-info change event, then closes the screen. The text watcher keeps
 * userContent, canSave and edited in step with the field and refreshes the counter. The save click
 * reads only those fields, not the view. Back navigation asks for confirmation once the text has
 * changed.
 */
package com.dramerex.android.feature.personal

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityUserContentBinding
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.event.OnPersonalInfoChanged
import com.jakewharton.rxbinding3.view.clicks
import app.ext.activityViewBinding
import app.ext.showBackConfirmDialog
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/userContent")
class UserContentActivity : AbsCompatActivity() {

    /**
     * ARouter.inject in onCreate fills this from the route's extras, and it keeps "" if no value
     * is passed. After that, each edit overwrites it, so it always holds the field's current text.
     */
    @Autowired
    @JvmField
    var userContent: String = ""

    /**
     * True while the text is non-blank. It gates the save click and picks the save button's color.
     */
    private var canSave: Boolean = false
    /**
     * Set by the watcher only. The setText in onCreate runs before the watcher is attached, so the
     * initial fill does not count as an edit.
     */
    private var edited: Boolean = false

    private val binding by activityViewBinding(ActivityUserContentBinding::inflate)

    override fun onBackPressed() {
        // Ask before leaving once the text was edited
        if (edited) {
            showBackConfirmDialog(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before the binding block reads userContent, or the field and counter would
        // start from "".
        ARouter.getInstance().inject(this)
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))

        binding.run {
            editUserContentToolbar.setNavigationOnClickListener { onBackPressed() }
            editUserContent.setText(userContent)
            // The counter reads userContent, not the field, so it is correct only after injection.
            updateCounter()
            canSave = userContent.isNotBlank()
            editUserContentSave.setTextColor(getColor(if (canSave) R.color.color_AF93EF else R.color.textEnabled))
            editUserContent.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    val txt = s.toString()
                    edited = true
                    canSave = txt.isNotBlank()
                    editUserContentSave.setTextColor(getColor(if (canSave) R.color.color_AF93EF else R.color.textEnabled))
                    userContent = txt
                    updateCounter()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            // RxBinding turns the clicks into a stream, and any error in the handler goes to
            // ClickErrorLogger.
            arrayOf(editUserContentSave).forEach {
                it.clicks()
                    .subscribe({
                        if (canSave) {
                            if (userContent.isBlank()) {
                                showToastIfNotEmpty(
                                    this@UserContentActivity,
                                    getString(R.string.bio_can_not_be_empty_hint)
                                )
                            } else {
                                val baseDto = BaseInfoDTO()
                                baseDto.userContent = userContent
                                // Subscribers get a fresh BaseInfoDTO with userContent set to the
                                // edited text. The screen finishes right after posting.
                                EventBus.getDefault().post(OnPersonalInfoChanged(baseDto))
                                finish()
                            }
                        }
                    }, ClickErrorLogger)
            }
        }

    }

    @SuppressLint("SetTextI18n")
    fun updateCounter() {
        // Counts the characters of userContent, so 37 characters shows "37/200". The 200 is only
        // displayed here.
        binding.editUserContentHint.text = "${userContent.length}/200"
    }
}
