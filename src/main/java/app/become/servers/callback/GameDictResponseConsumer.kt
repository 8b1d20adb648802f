/*
 * Processes a game dictionary response for the server selection screen. On success, items whose
 * code is among the activity's selectedCodes are marked selected, the list goes to serverAdapter,
 * and onComplete runs. On the one checked error code, onComplete runs, the message is toasted and
 * the app navigates to the login route. Any other error is thrown as ApiException.
 */
package app.become.servers.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.GameDict
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.feature.become.servers.ServersPresenter
import io.reactivex.functions.Consumer

/**
 * presenter.view must be a SelectActivity, because the success path casts it unconditionally.
 */
class GameDictResponseConsumer<T>(
    onData: ((Any?)->Unit)? = null,
    private val onComplete: (()->Unit)? = null,
    onErrorCode: ((String?, String?) -> Unit)? = null,
    private val presenter: ServersPresenter
) : Consumer<T> where T : Response<*> {
    // Only onComplete is kept; the data and error-code callbacks are never used
    private val onData: ((Any?)->Unit)? = null
    private val onErrorCode: ((String?, String?) -> Unit)? = null

    override fun accept(response: T) {

        if (response.isOk()) {
            if(onData == null){
                // Null data becomes an empty list, so serverAdapter still receives a list. The
                // cast is unchecked, so wrong element types only fail when read.
                val data = (response.data ?: emptyList<GameDict>()) as List<GameDict>
                (presenter.view as SelectActivity).let {
                    if(it.selectedCodes.isNotEmpty()){
                        for (i in it.selectedCodes){
                            for (j in data){
                                // Every item whose code equals a selected code is marked,
                                // duplicates included. For example, selectedCodes [a, c] over
                                // codes [a, b, c] marks the first and third items. Marks are only
                                // set, never cleared.
                                if(j.code == i){
                                    j.selected = true
                                }
                            }
                        }
                    }
                    // Marking happens before setList, so the adapter receives items that are
                    // already flagged.
                    it.serverAdapter.setList(data)
                }
                onComplete?.invoke()
            }
            else{
                onData.invoke(response.data)
                onComplete?.invoke()
            }
        } else {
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
                // Every other failing response is thrown here, and onComplete is not called on
                // this path.
                throw ApiException(response.errorMsg)
            }
            else{
                onErrorCode.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                onComplete?.invoke()
            }
        }
    }
}
