/*
 * Wraps onFinish as a flow collector lambda that ignores its throwable.
 */
package app.util2

import kotlinx.coroutines.flow.FlowCollector

public fun CountDownCatch(onFinish: () -> Unit): suspend FlowCollector<Int>.(Throwable?) -> Unit
 = { onFinish() }
