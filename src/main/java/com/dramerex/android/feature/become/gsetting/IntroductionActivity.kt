/*
 * Edits one of two introduction texts, chosen by the routed introType: 0 selects the cover
 * introduction field with a counter labelled /40, and any other value selects the service
 * introduction field with a counter labelled /500. ARouter injects introType and intro in
 * onCreate, and the title, visible layout and prefilled text all depend on them, so the injection
 * must run first. Typing in the visible field drives updateConfirmButton. A confirm click posts an
 * OnIntroChangedEvent on the default EventBus and finishes, so the caller learns the new text only
 * through that event.
 */
package com.dramerex.android.feature.become.gsetting

import android.os.Bundle
import android.view.View
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.ext.throttleFirstClick
import app.helper.GameUtils
import app.helper.KeyboardHelper
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityIntroducationBinding
import com.dramerex.android.event.OnIntroChangedEvent
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import org.greenrobot.eventbus.EventBus

/**
 * Opened through ARouter at this path; the Autowired fields below are filled from the launch
 * extras by name.
 */
@Route(path = "/router/introducation")
class IntroductionActivity : AbsCompatActivity() {

    /**
     * 0 means the cover introduction; every other value takes the service introduction branch in
     * each check below.
     */
    @JvmField
    @Autowired
    var introType = 0

    /**
     * Starting text placed in the active field with the cursor after it; it stays empty when the
     * caller passes none.
     */
    @JvmField
    @Autowired
    var intro = ""

    private val bindingLazy = activityViewBinding(ActivityIntroducationBinding::inflate)

    /**
     * Reads whichever field introType selects and enables confirm only when its trimmed text has
     * at least 10 characters. For example, "   abc   " trims to 3 and stays disabled with the
     * disabled color, while 10 letters enable it and switch to the accent color.
     */
    fun updateConfirmButton() {
        binding.let {
            val text = if (introType == 0) {
                it.etCoverIntroduction.text.toString().trim()
            } else {
                it.etIntroduction.text.toString().trim()
            }
            val enableConfirm = text.isNotBlank() && text.length >= 10
            it.btnConfirm.isEnabled = enableConfirm
            if (enableConfirm) {
                it.btnConfirm.setTextColor(getColor(R.color.color_AF93EF))
            } else {
                it.btnConfirm.setTextColor(getColor(R.color.colorTextDisable))
            }
        }
    }

    /**
     * Both fields are passed to hideKeyboard regardless of which one is shown, then the default
     * back handling closes the screen.
     */
    override fun onBackPressed() {
        binding.let {
            KeyboardHelper.hideKeyboard(it.etIntroduction)
            KeyboardHelper.hideKeyboard(it.etCoverIntroduction)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede everything below, since every branch reads introType and intro.
        ARouter.getInstance().inject(this)
        setSupportActionBar(binding.toolbar)

        //设置标题
        if (introType == 0) {
            showActivityTitleDefault(R.string.game_setting_introduction_cover)
        } else {
            showActivityTitleDefault(R.string.game_setting_introduction_service)
        }

        binding.let {
            // Starts disabled; only updateConfirmButton can enable it.
            it.btnConfirm.isEnabled = false
            throttleFirstClick(it.btnConfirm.clicks()).subscribe {
                if (introType == 0) {
                    KeyboardHelper.hideKeyboard(binding.etCoverIntroduction)
                    //保存
                    val introEvent = OnIntroChangedEvent()
                    introEvent.introType = introType
                    // The raw field text goes through GameUtils.stripLineBreaks, not the trimmed
                    // text that the length check used.
                    introEvent.intro = GameUtils.stripLineBreaks(binding.etCoverIntroduction.text.toString())
                    EventBus.getDefault().post(introEvent)
                    finish()
                } else {
                    KeyboardHelper.hideKeyboard(binding.etIntroduction)
                    val introEvent = OnIntroChangedEvent()
                    introEvent.introType = introType
                    introEvent.intro = GameUtils.stripLineBreaks(binding.etIntroduction.text.toString())
                    EventBus.getDefault().post(introEvent)
                    finish()
                }
            }
        }

        if (introType == 0) {
            binding.let {
                it.coverIntroLayout.visibility = View.VISIBLE
                it.introLayout.visibility = View.GONE
                it.tvIntroductionDesc.setText(R.string.game_setting_list_introduction_summary)
                // The hidden service field is made unfocusable and has its focus cleared so it
                // does not take input while the cover layout shows.
                it.etIntroduction.isFocusable = false
                it.etIntroduction.isEnabled = true
                it.etIntroduction.clearFocus()
                it.etCoverIntroduction.setText(intro)
                it.etCoverIntroduction.setSelection(intro.length)
                // The counter shows the untrimmed length; for example, 12 typed characters show
                // 12/40. The button is re-evaluated only while the field has focus, so the value
                // emitted when subscribing, before the field is focused, leaves the button
                // disabled even if intro was prefilled.
                it.etCoverIntroduction.textChanges().subscribe { sequence ->
                    it.tvCoverLength.text = String.format("%s/40", sequence.length)
                    if (it.etCoverIntroduction.isFocused) {
                        updateConfirmButton()
                    }
                }
                // Requests the keyboard 500 ms after onCreate.
                it.etCoverIntroduction.postDelayed({
                    KeyboardHelper.showKeyboard(it.etCoverIntroduction)
                }, 500)
            }
        } else {
            binding.let {
                it.coverIntroLayout.visibility = View.GONE
                it.introLayout.visibility = View.VISIBLE
                it.tvIntroductionDesc.setText(R.string.game_setting_introduction_summary)
                // Mirror of the cover branch: the hidden cover field is made unfocusable and loses
                // focus.
                it.etCoverIntroduction.isFocusable = false
                it.etCoverIntroduction.isEnabled = true
                it.etCoverIntroduction.clearFocus()
                it.etIntroduction.setText(intro)
                it.etIntroduction.setSelection(intro.length)
                // Same focus-gated rule as the cover branch, with a counter labelled /500; for
                // example, 120 characters show 120/500.
                it.etIntroduction.textChanges().subscribe { sequence ->
                    it.tvLength.text = String.format("%s/500", sequence.length)
                    if (it.etIntroduction.isFocused) {
                        updateConfirmButton()
                    }
                }
                it.etIntroduction.postDelayed({
                    KeyboardHelper.showKeyboard(it.etIntroduction)
                }, 500)
            }
        }
    }

    val binding: ActivityIntroducationBinding
        get() = bindingLazy.value
}
