/*
 * Shows and changes the stored day/night choice, the integer under "DayNightType" with a default
 * of 0. onCreate reads the value once and puts a check icon on the matching button. It also gives
 * each button a listener that holds that value. A select method does nothing when its value is
 * already stored. Otherwise it shows a dialog whose action writes the new value and calls
 * restartApp. The process then ends and the app starts again from WelcomeActivity with the new
 * value stored.
 */
package com.dramerex.android.feature.setting

import android.content.Intent
import android.os.Bundle
import android.os.Process
import app.helper.PreferencesStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityAppearanceBinding
import com.dramerex.android.feature.welcome.WelcomeActivity
import app.ext.activityViewBinding
import app.ext.showSingleButtonDialog
import app.ext.showTitleWithBack
import kotlin.system.exitProcess

@Route(path = "/router/Appearance")
class AppearanceActivity : AbsCompatActivity() {

    private val binding by activityViewBinding(ActivityAppearanceBinding::inflate)

    @Suppress("WrongConstant")
    private fun restartApp(activity: AppearanceActivity) {
        // CLEAR_TASK together with NEW_TASK makes WelcomeActivity the root of a fresh task, with
        // no older screens under it.
        Intent(activity, WelcomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }.let(activity::startActivity)
        // Kills the current process right after the start request, so nothing from this run stays
        // in memory; exitProcess(0) follows as a second exit call.
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * The argument is the value read in onCreate. Example: stored 1, tap dark, confirm, then 0 is
     * written and the app restarts; tap dark with 0 stored and nothing happens.
     */
    private fun selectDark(type: Int) {
        if (type != 0) {
            showSingleButtonDialog(title = getString(R.string.theme), msg = getString(R.string.theme_setting_tips)) {
                PreferencesStore.putInt(this, "DayNightType", 0)
                restartApp(this)
            }
        }
    }

    private fun selectLight(type: Int) {
        if (type != 1) {
            showSingleButtonDialog(title = getString(R.string.theme), msg = getString(R.string.theme_setting_tips)) {
                PreferencesStore.putInt(this, "DayNightType", 1)
                restartApp(this)
            }
        }
    }

    private fun selectSystem(type: Int) {
        if (type != 2) {
            showSingleButtonDialog(title = getString(R.string.theme), msg = getString(R.string.theme_setting_tips)) {
                PreferencesStore.putInt(this, "DayNightType", 2)
                restartApp(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showTitleWithBack(title = getString(R.string.theme), true)

        // 0 = dark, 1 = light, 2 = follow system
        val dayNightType = PreferencesStore.getInt(this, "DayNightType", 0)
        with(binding) {
            // A stored value outside 0..2 matches no branch, so every icon keeps its layout
            // default, and any of the three buttons then opens the dialog.
            when (dayNightType) {
                0 -> {
                    // The arguments are left, top, right and bottom drawables; only the right slot
                    // gets the check icon, and 0 clears a slot.
                    btnDark.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0)
                    btnLight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    btnSystem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                1 -> {
                    btnDark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    btnLight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0)
                    btnSystem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                2 -> {
                    btnDark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    btnLight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    btnSystem.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_checked, 0)
                }
            }
            // Each listener holds dayNightType from this onCreate; it cannot go stale, because a
            // new value is only written just before the process ends.
            btnDark.setOnClickListener { selectDark(dayNightType) }
            btnLight.setOnClickListener { selectLight(dayNightType) }
            btnSystem.setOnClickListener { selectSystem(dayNightType) }
        }
    }

}
