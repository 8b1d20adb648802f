package app.feature.order.detail.callback

import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.OrderFinishPromo
import com.dramerex.android.entity.response.Response
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import io.reactivex.functions.Consumer

/**
 * Response object consumers
 */
class ResponseSuccessConsumer<T>(val onSuccess: ((T?) -> Unit)?, val onComplete: (() -> Unit)?, errorHandler: ((String, String) -> Unit)?) : Consumer<Any> {
    override fun accept(it: Any) {
        // Any input that is not a Response throws ClassCastException here.
        it as Response<*>
        if (it.isOk()) {
            if (onSuccess == null) {
                val response = it
                // without a success callback the data, or a new OrderFinishPromo, is only type-checked
                ((response.data ?: OrderFinishPromo::class.java.newInstance()) as OrderFinishPromo).let {
                }
                onComplete?.invoke()
            } else {
                // The cast is unchecked, so a wrong T only fails where onSuccess uses the data.
                @Suppress("UNCHECKED_CAST")
                onSuccess.invoke(it.data as T?)
                onComplete?.invoke()
            }
        } else {
            when (it.errorCode) {
                "10050001" -> {
                    onComplete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                }
                else -> {
                    // Without an error handler, other error codes throw ApiException. RxJava
                    // passes that to the subscription's error consumer, and onComplete is not
                    // called here.
                    if (onError == null) {
                        throw ApiException(it.errorMsg)
                    } else {
                        onError.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                        onComplete?.invoke()
                    }
                }
            }
        }
    }

    // the error handler given to the constructor
    val onError: ((String, String) -> Unit)? = errorHandler
}
