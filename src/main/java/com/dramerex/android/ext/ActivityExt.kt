/*
 * Short extension forms on Android contexts of a keyboard helper and a toast call.
 */
package com.dramerex.android.ext

import android.app.Activity
import android.content.Context
import app.helper.KeyboardHelper
import app.util2.showToast

fun Activity.hideKeyboard() = KeyboardHelper.hideKeyboard(this)

fun Context.showTip(message: CharSequence?) = showToast(message)
