/*
 * Runs an hCaptcha check on top of an Activity and passes the token to the caller's callback when
 * it succeeds. On failure the callback is never called, and only the error message and error id
 * are logged. The Activity extension simply forwards to the plain function.
 */
package app.helper

import android.app.Activity
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaException
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTokenResponse
import app.log.AppLogger

fun showCaptcha(activity: Activity, successCallback: (token: String) -> Unit) {
    val config = HCaptchaConfig.builder()
        .siteKey("YOUR_HCAPTCHA_SITE_KEY")
        .apiEndpoint("https://hcaptcha.com/1/api.js")
        .size(HCaptchaSize.NORMAL)
        .build()

    HCaptcha.getClient(activity)
        .verifyWithHCaptcha(config)
        .addOnSuccessListener { success(successCallback, it) }
        .addOnFailureListener { error(it) }
}

/**
 * Both functions compile to a static showCaptcha(Activity, Function1) in the same JVM class, so
 * this renamed one avoids a clash of signatures.
 */
@JvmName("showCaptchaOn")
fun Activity.showCaptcha(successListener: (token: String) -> Unit): Unit = showCaptcha(this, successListener)

private fun error(hCaptchaException: HCaptchaException) {
    AppLogger.log(
        "hCaptcha failed:  " +
                hCaptchaException.message + "  " + "：" +
                " (  " + hCaptchaException.hCaptchaError.errorId + "  )"
    )
}

/**
 * This runs only from the success listener. The token is handed on once, unchanged.
 */
private fun success(successCallback: (token: String) -> Unit, response: HCaptchaTokenResponse) {
    val userResponseToken = response.tokenResult
    // The token itself is a credential and is not written to the log
    AppLogger.log("hCaptcha res : received")
    successCallback(userResponseToken)
}
