/*
 * Handles the paged Skill list response for EpalFragment. Page 1 replaces the adapter's list and
 * sets presenter.loaded from the first item's forYouFreeOrder. Later pages append their items and
 * complete the load-more. A page with fewer than 10 items ends load-more; a full page advances the
 * fragment's pageNo. Errors follow the same login-route and onError-or-throw branches as the other
 * consumers.
 */
package app.dramerex.ui

import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Skill
import com.dramerex.android.feature.epal.EpalFragment
import com.dramerex.android.feature.epal.EpalPresenter
import app.util.CommonUtils
import io.reactivex.functions.Consumer

class EpalListConsumer<T> constructor(private val entityParser: ((Any?) -> T?)?,
                                      private val onFinally: (() -> Unit)?,
                                      private val onError: ((String, String) -> Unit)?,
                                      private val presenter: EpalPresenter) : Consumer<Response<T>> {

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (entityParser == null) {                                        //获取默认数据
                val data: List<Skill> = (it.data as List<Skill>?) ?: emptyList()
                (presenter.view as EpalFragment).run {
                    // pageNo is owned by the fragment and read and advanced here.
                    if (pageNo == 1) {
                        // An empty first page leaves presenter.loaded unchanged but still clears
                        // the list.
                        if (data.isNotEmpty()) {
                            presenter.loaded = data[0].forYouFreeOrder
                        }
                        skillAdapter.setList(data)
                    } else {
                        skillAdapter.addData(data)
                        skillAdapter.loadMoreModule.loadMoreComplete()
                    }
                    // Example: page 1 returns 10 items, so pageNo becomes 2. Page 2 then returns 4
                    // items, which are appended, loadMoreEnd is called and pageNo stays 2.
                    if (data.size < 10) {
                        skillAdapter.loadMoreModule.loadMoreEnd()
                    } else pageNo++
                }
                onFinally?.invoke()
            } else {
                entityParser.invoke(it.data)      //自定义解析
                onFinally?.invoke()
            }
        } else {
            if (it.errorCode == "10050001") {
                onFinally?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)

                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            } else {
                // A null onError leads to ApiException, and onFinally is then skipped.
                onError?.invoke(it.errorCode ?: "", it.errorMsg ?: "") ?: throw ApiException(it.errorMsg)
                onFinally?.invoke()
            }
        }
    }
}
