/*
 * Processes a language list response for the selection screen. On success, languages whose id is
 * among the activity's selectedIds are marked selected, the list is set on languageAdapter, the
 * confirm button is refreshed and onComplete runs. On the one checked error code, onComplete runs,
 * the message is toasted and the app navigates to the login route. Any other error is thrown as
 * ApiException.
 */
package app.become.servers.callback

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Language
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.become.servers.SelectActivity
import com.dramerex.android.feature.become.servers.ServersPresenter
import io.reactivex.functions.Consumer

/**
 * presenter.view must be a SelectActivity, because the success path casts it unconditionally.
 */
class LanguageResponseConsumer<T>(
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
                // Null data becomes an empty list, so languageAdapter still receives a list. The
                // cast is unchecked, so wrong element types only fail when read.
                val data = (response.data ?: emptyList<Language>()) as List<Language>
                (presenter.view as SelectActivity).let {
                    if(it.selectedIds.isNotEmpty()){
                        for (i in it.selectedIds){
                            for (j in data){
                                // Every language whose id equals a selected id is marked,
                                // duplicates included. For example, selectedIds [1, 3] over ids
                                // [1, 2, 3] marks the first and third items. An empty selectedIds
                                // marks nothing, and marks are never cleared.
                                if(j.id == i){
                                    j.selected = true
                                }
                            }
                        }
                    }
                    // Marks are applied before setList, so the adapter receives the flagged items.
                    it.languageAdapter.setList(data)
                    // Called after setList, once the adapter holds the marked items.
                    it.updateConfirmButton()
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
