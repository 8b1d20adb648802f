/*
 * Handles the response of a subscription verification for the productId it was built with. On
 * success it launches ReceiptCheckCoroutine with that productId in the presenter's coroutine
 * scope. On the one checked error code it toasts the message and navigates to the login route, and
 * any other error is thrown as ApiException.
 */
package app.member.plus

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.plus.PlusSubscribePresenter
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

/**
 * productId is fixed per instance, so each verification request needs its own consumer.
 */
class PlusSubscribeResponseConsumer<T>(
    onData: ((Any?)->Unit)? = null,
    onComplete: (()->Unit)? = null,
    onErrorCode: ((String?, String?) -> Unit)? = null,
    private val presenter: PlusSubscribePresenter,
    private val productId: String
) : Consumer<T> where T : Response<*> {
    // None of the passed callbacks is used
    private val onData: ((Any?)->Unit)? = null
    private val onComplete: (()->Unit)? = null
    private val onErrorCode: ((String?, String?) -> Unit)? = null

    override fun accept(response: T) {

        if (response.isOk()) {
            if(onData == null){
                val msg = (response.data ?: String::class.java.newInstance()) as String
                with(presenter){
                    // launch resolves on the presenter, so the receipt check runs in its scope and
                    // is not awaited; accept returns right after starting it.
                    launch { ReceiptCheckCoroutine(productId, this@with).run() }
                }


                onComplete?.invoke()
            }
            else{
                onData.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
            // Only this exact code takes the login path. The message is toasted only when the
            // application instance exists, and navigation to the login route follows.
            if(response.errorCode == "10050001") {
                onComplete?.invoke()
                EpalApplication.instance?.let {
                    showToastIfNotEmpty(it, response.errorMsg)
                }
                CommonUtils.navigateAfterInit(
                    EpalApplication.instance,
                    "/router/login",
                    "path",
                    "/router/login"
                )
            } else if(onErrorCode == null){
                // Every other failing response is thrown as ApiException carrying the response's
                // errorMsg.
                throw ApiException(response.errorMsg)
            }
            else{
                onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
