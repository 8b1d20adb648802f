/*
 * Context extensions for app-wide chores: two Preferences DataStores that pull in legacy
 * SharedPreferences files, dp-to-pixel conversion, dark-mode and AppUtils-backed queries, URL and
 * share intents, asset reading, toasts and keyboard toggling. Most extensions also get a @JvmName
 * top-level wrapper that takes the Context as its first argument, so Java callers have a plain
 * static form. The wrappers only forward to the extension, so behaviour changes belong in the
 * extension.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.model.user.AppUtils
import com.dramerex.android.R
import timber.log.Timber

/**
 * Keys from the "com.dramerex.Login" shared preferences are moved into this store the first time it is
 * read.
 */
public val Context.userInfoDataStore: DataStore<Preferences> by preferencesDataStore(
    name = " userlogin",
    produceMigrations = {
        listOf(SharedPreferencesMigration(it, "com.dramerex.Login"))
    }
)

/**
 * On first access, each listed SharedPreferences file is migrated into this store. The name,
 * including its leading space, picks the backing file, so changing it opens an empty store.
 */
public val Context.configDataStore: DataStore<Preferences> by preferencesDataStore(
    name = " settings",
    produceMigrations = {
        listOf(
            SharedPreferencesMigration(it, "first_Enter_v_5"),
            SharedPreferencesMigration(it, "config"),
            SharedPreferencesMigration(it, "meet_sp"),
            SharedPreferencesMigration(it, "epal_sp"),
            SharedPreferencesMigration(it, "com.dramerex.Play"),
            SharedPreferencesMigration(it, "adjust_sp")
        )
    }
)

/**
 * The added 0.5 is kept in the Float, so callers that truncate get rounding to nearest: density
 * 2.75 and 10dp give 28.0.
 */
public fun Context.dpToPx(dp: Float): Float {
    return resources.displayMetrics.density * dp + 0.5f
}

public fun Context.dpToPx(dp: Int): Float = dpToPx(dp.toFloat())

@JvmName("dpToPxIn")
public fun dpToPx(context: Context, dp: Number): Float = context.dpToPx(dp.toFloat())

/**
 * Same formula as dpToPx, and the Float result is returned without truncation.
 */
public fun Context.dpToPxInt(dp: Int): Float {
    return resources.displayMetrics.density * dp + 0.5f
}

/**
 * Truncates the offset value: density 2.0 and 1.3dp give 2.6 + 0.5 = 3.1, then 3.
 */
public fun Context.dpToPxInt(dp: Float): Int = dpToPx(dp).toInt()

@JvmName("dpToPxIntIn")
public fun dpToPxInt(context: Context, dp: Number): Int = context.dpToPx(dp.toFloat()).toInt()

public fun Context.getAppVersionCode(): Int {
    return AppUtils.getUserId()
}

@JvmName("getAppVersionCodeOf")
public fun getAppVersionCode(context: Context): Int = context.getAppVersionCode()

/**
 * The infix and binds tighter than ==, so the night bits are masked first; NIGHT_NO and
 * NIGHT_UNDEFINED both give false.
 */
public fun Context.isDarkMode(): Boolean {
    return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

@JvmName("isDarkModeOf")
public fun isDarkMode(context: Context?): Boolean = context?.isDarkMode() == true

@JvmName("isAppFlagSetOf")
public fun isAppFlagSet(context: Context): Boolean = context.isAppFlagSet()

public fun Context.isAppFlagSet(): Boolean {
    return AppUtils.isLoggedIn()
}

/**
 * A null or blank url does nothing and never reaches the fallback. Only an exception, such as no
 * activity handling the intent, triggers the single fallback attempt.
 */
public fun Context.openUrlWithFallback(url: String?, fallbackUrl: String? = null) {
    try {
        if (!url.isNullOrBlank()) {
            val uri = Uri.parse(url)
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application.
            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

    } catch (t: Exception) {
        Timber.e(t)

        // the fallback is opened without a further fallback
        fallbackUrl?.let { openUrlWithFallback(it) }
    }
}

public fun Context.openUrl(url: String?): Unit = openUrlWithFallback(url)

@JvmName("openUrlIn")
public fun openUrl(context: Context, url: String?): Unit = context.openUrlWithFallback(url)

/**
 * The default title is resolved from resources at each call, and a null title becomes an empty
 * chooser title. Launch failures are only logged.
 */
public fun Context.shareText(text: String, title: String? = getString(R.string.share)) {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, title ?: ""))

    } catch (t: Exception) {
        Timber.e(t)
    }
}

@JvmName("shareTextIn")
public fun shareText(context: Context, text: String): Unit = context.shareText(text)

/**
 * The buffer is sized from available() and decoded as UTF-8. An IOException from open reaches the
 * caller.
 */
public fun Context.readAssetText(fileName: String): String {
    val inputStream = assets.open(fileName)
    val size = inputStream.available()
    val buffer = ByteArray(size)
    inputStream.read(buffer)
    inputStream.close()

    return String(buffer, Charsets.UTF_8)
}

public fun Context.showToast(@StringRes messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIn")
public fun showToast(context: Context, @StringRes messageRes: Int): Unit = context.showToast(messageRes)

public fun Context.showToast(message: CharSequence?) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

public fun Context.toast(message: CharSequence?): Unit = showToast(message)

/**
 * Blank text, such as whitespace only, is skipped as well as null or empty, the same as
 * showToastIfNotBlank.
 */
public fun Context.showToastIfNotEmpty(message: CharSequence?) {
    if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIfNotEmptyIn")
public fun showToastIfNotEmpty(context: Context, content: CharSequence?): Unit = context.showToastIfNotEmpty(content)

/**
 * Receiver-first form, so a nullable message can call this directly.
 */
public fun CharSequence?.showToastIfNotEmpty(context: Context): Unit = context.showToastIfNotEmpty(this)

public fun Context.toastIfNotEmpty(message: CharSequence?): Unit = showToastIfNotEmpty(message)

public fun Context.showToastIfNotBlank(message: CharSequence?) {
    if (!message.isNullOrBlank()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastIfNotBlankIn")
public fun showToastIfNotBlank(context: Context, message: CharSequence?): Unit = context.showToastIfNotBlank(message)

/**
 * Shows the keyboard if hidden, otherwise hides it; HIDE_NOT_ALWAYS leaves a keyboard shown with
 * SHOW_FORCED open.
 */
public fun Context.toggleKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
        0,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

@JvmName("toggleKeyboardIn")
public fun toggleKeyboard(context: Context): Unit = context.toggleKeyboard()
