/*
 * None of these calls add logic of their own, so a change in behaviour belongs in CommonUtils.
 */
@file:JvmName("UtilCalls")

package app.util

// The Kotlin face of CommonUtils.java: the top-level and extension calls that Kotlin callers
// import from app.util, each passed on to the Java static.

import android.view.View
import android.widget.ImageView
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.model.Member
import io.reactivex.Observable
import java.math.BigDecimal

/**
 * The view is passed as both the first and the last argument, with a fixed name string between
 * them.
 */
fun View.clicks(): Observable<Unit> = CommonUtils.clicks(this, "\$this\$clicks", this)
fun divideToString(n: Long, dividend: BigDecimal, scale: Int, roundingMode: Int): String = CommonUtils.divideToString(n, dividend, scale, roundingMode)
fun logErrorAndGetMessage(message: String, throwable: Throwable): String = CommonUtils.logErrorAndGetMessage(message, throwable)
/**
 * The receiver becomes the throwable and tag the message.
 */
fun Throwable.logErrorAndGetMessage(tag: String): String = CommonUtils.logErrorAndGetMessage(tag, this)
fun Throwable.logErrorAndGetMessage(message: String, throwable: Throwable): String = CommonUtils.logErrorAndGetMessage(message, throwable)
/**
 * The receiver is appended to prefix before logging. A null receiver reads as "null", so prefix
 * "load: " logs "load: null".
 */
fun String?.logErrorAndGetMessage(throwable: Throwable, prefix: String): String = CommonUtils.logErrorAndGetMessage(prefix + this, throwable)
/**
 * Passes an empty array as the middle argument.
 */
fun String.logErrorOnly(throwable: Throwable) = CommonUtils.logErrorOnly(this, arrayOf(), throwable)
/**
 * The joined text goes first and prefix is also passed on its own as the third argument.
 */
fun String?.logErrorWithMessage(throwable: Throwable, prefix: String): String = CommonUtils.logErrorWithMessage(prefix + this, throwable, prefix)
fun EpalApplication.navigateAfterInit(route: String) = CommonUtils.navigateAfterInit(this, route)
fun EpalApplication.navigateAfterInit(value: String, name: String, route: String) = CommonUtils.navigateAfterInit(this, value, name, route)
/**
 * Like clicks, the image view goes in first and last. The same holds for the sex and merchant
 * level icons.
 */
fun ImageView.setMemberTypeIcon(member: Member) = CommonUtils.setMemberTypeIcon(this, "\$this\$setMemberTypeIcon", member, this)
fun ImageView.setSexIcon(member: Member) = CommonUtils.setSexIcon(this, "\$this\$setSexIcon", member, this)
fun ImageView.setMerchantLevelIcon(member: Member) = CommonUtils.setMerchantLevelIcon(this, "\$this\$setMerchantLevelIcon", member, this)
