/*
 * Emits 0 to end in steps of step, waiting delayMillis after each; step must be positive.
 */
package app.util2

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<Int>.CountDownFlow(step: Int, end: Int, delayMillis: Long) {
    for (i in 0..end step step) {
        emit(i)
        delay(delayMillis)
    }
}
