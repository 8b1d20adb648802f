/*
 * Handles the match record list response for the business assistant activity. It follows the same
 * branches as the chat consumer. On a default success it posts OnBusinessMatchStatusEvent(false)
 * to the default EventBus and replaces the adapter's list with the records. The login route for
 * 10050001 and the onError-or-throw rule are the same as in the chat consumer.
 */
package app.dramerex.business.ui

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.EpalMatchRecords
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnBusinessMatchStatusEvent
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class BusinessMatchListConsumer<T> constructor(private val entityParser: ((Any?) -> T?)?,
                                      private val onFinally: (() -> Unit)?,
                                      private val onError: ((String, String) -> Unit)?,
                                      private val presenter: BusinessAssistantPresenter) : Consumer<Response<T>> {

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (entityParser == null) {                                        //获取默认数据
                // The cast is unchecked. Null data becomes an empty list, so setList clears the
                // adapter.
                val data: List<EpalMatchRecords> = (it.data as List<EpalMatchRecords>?) ?: emptyList()
                (presenter.view as BusinessAssistantActivity).run {
                    // The event is posted on every default success, before the list is replaced
                    // and whatever the list size.
                    EventBus.getDefault().post(OnBusinessMatchStatusEvent(false))
                    adapter.setList(data)
                }
                onFinally?.invoke()
            } else {
                // Any result this parser returns is ignored.
                entityParser.invoke(it.data)      //自定义解析
                onFinally?.invoke()
            }
        } else {
            if (it.errorCode == "10050001") {
                onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // The throw fires only when onError is null, and the following onFinally is then
                // skipped.
                onError?.invoke(it.errorCode ?: "", it.errorMsg ?: "") ?: throw ApiException(it.errorMsg)
                onFinally?.invoke()
            }
        }
    }
}
