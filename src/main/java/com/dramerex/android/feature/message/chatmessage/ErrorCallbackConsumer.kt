/*
 * RxJava error consumer: it casts the item to Throwable, logs its localized message through
 * CommonUtils.logErrorOnly, then runs complete if it is not null.
 */
package com.dramerex.android.feature.message.chatmessage

import app.util.CommonUtils
import io.reactivex.functions.Consumer

class ErrorCallbackConsumer(
    private val complete: (() -> Unit)?
) : Consumer<Any?> {

    override fun accept(it: Any?) {
        val throwable = (it as Throwable)
        CommonUtils.logErrorOnly("responseAsync error -> ${throwable.localizedMessage}", arrayOf<Any>(), throwable, "it", throwable)
        complete?.invoke()
    }
}
