@file:JvmName("Util2Calls")

package app.util2

// Kotlin forms that callers import from app.util2, passed on to CommonUtils, AppUtils and the
// count-down pieces of this package.

import android.app.Activity
import android.view.View
import app.model.user.AppUtils
import app.util.CommonUtils
import com.dramerex.android.EpalApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/** Runs action on each click of this view, clicks closer than the throttle window dropped. */
fun View.clicks(action: () -> Unit) { CommonUtils.clicks(this, "\$this\$clicks", this).subscribe({ action() }, ClickErrorLogger) }
fun logErrorAndGetMessage(message: String, exception: Throwable): String = CommonUtils.logErrorAndGetMessage(message, exception)
@JvmName("logErrorOfAndGetMessage")
fun String.logErrorAndGetMessage(e: Throwable): String = CommonUtils.logErrorAndGetMessage(this, e)
fun navigationAfterInit(app: EpalApplication, route: String) = CommonUtils.navigateAfterInit(app, route)
fun Activity.getCurrentUserId(): Int = AppUtils.getUserId()
fun Activity.getLoginUserId(): Int = AppUtils.getUserId()

/** Counts 0, step, 2*step ... up to end, one tick each delayMillis, then calls onFinish (also when cancelled). */
fun countDownCoroutines(end: Int, step: Int, delayMillis: Long, onTick: (Int) -> Unit, onFinish: () -> Unit, scope: CoroutineScope): Job =
    flow<Int> { CountDownFlow(step, end, delayMillis) }.onEach(CountDownTick(onTick)).onCompletion(CountDownCatch(onFinish)).launchIn(scope)
