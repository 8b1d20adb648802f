/*
 * Colours the status bar and chooses its icon shade from the colour's luminance. It can also make
 * the bar transparent, with content drawn beneath it. Every path ends in setLightStatusBarFlag,
 * which flips only the light-status-bar bit of the decor view's system UI flags. Each
 * Context-based function casts its argument to Activity.
 */
package app.helper

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.util2.isDarkMode

fun setStatusBarColor(context: Context, @ColorInt color: Int) {
    // A Context that is not an Activity throws ClassCastException here.
    val window = (context as Activity).window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.statusBarColor = color
    // The luminance runs from 0 to 1. White (1.0) is light, so the light flag is set and the icons
    // turn dark. Black (0.0) is dark, so the flag is cleared and the icons turn light.
    val darkColor = ColorUtils.calculateLuminance(color) < 0.5
    setLightStatusBarFlag(window, !darkColor)
}

fun Activity.setStatusBarColor(@ColorInt color: Int): Unit = setStatusBarColor(this, color)

fun setLightStatusBar(context: Context, light: Boolean) {
    val window = (context as Activity).window
    setLightStatusBarFlag(window, light)
}

fun Activity.setLightStatusBar(light: Boolean): Unit = setLightStatusBar(this, light)

fun setLightStatusBarFlag(window: Window, light: Boolean) {
    val view = window.decorView
    // It reads, changes and writes back the whole flag set, so every other system UI flag is kept.
    var flags = view.systemUiVisibility
    if (light) { // 设置后表示黑色图标、浅色状态栏
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        view.systemUiVisibility = flags
    } else { // 黑色状态栏
        flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        view.systemUiVisibility = flags
    }
}

fun setTransparentStatusBar(context: Context) {
    val window = (context as Activity).window
    applyTransparentStatusBar(window)
}

fun Activity.setTransparentStatusBar(): Unit = setTransparentStatusBar(this)

fun applyTransparentStatusBar(window: Window) {
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    // 让内容延伸到状态栏下方
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    window.statusBarColor = Color.TRANSPARENT
    // Dark mode gives light icons. Light mode gives dark icons on the transparent bar.
    setLightStatusBarFlag(window, !window.context.isDarkMode())
}
