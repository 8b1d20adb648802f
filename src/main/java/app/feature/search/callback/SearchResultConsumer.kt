/*
 * Renders a search response in SearchActivity. On a default success it shows the result views and
 * ends the refresh. It then fills or hides the user section and the game section, and shows the
 * header's empty view only when both lists are missing or empty. Each game's cover may be replaced
 * by an image parsed from its extendImg JSON. Errors follow the same login-route and
 * onError-or-throw branches as the other consumers.
 */
package app.feature.search.callback

import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.SearchGameAndUser
import com.dramerex.android.feature.search.SearchActivity
import com.dramerex.android.feature.search.SearchPresenter
import com.google.gson.Gson
import io.reactivex.functions.Consumer

class SearchResultConsumer<T> constructor(private val entityParser: ((Any?) -> T?)?,
                                          private val onFinally: (() -> Unit)?,
                                          private val onError: ((String, String) -> Unit)?,
                                          private val presenter: SearchPresenter) : Consumer<Response<T>> {

    override fun accept(it: Response<T>) {
        if (it.isOk()) {
            if (entityParser == null) {                                        //获取默认数据
                // Null data becomes a reflective newInstance, which needs a no-argument
                // constructor. Its lists are then whatever that constructor sets.
                val data = it.data as SearchGameAndUser? ?: SearchGameAndUser::class.java.newInstance()
                (presenter.view as SearchActivity).run {
                    binding.resultLayout.visibility = View.VISIBLE
                    binding.rvSearchResult.visibility = View.VISIBLE
                    binding.refreshLayout.finishRefresh()
                    // An empty list is mapped to null, so the run fallback handles both the null
                    // and the empty case.
                    data.searchUserOutputs
                            ?.let { if (it.isEmpty()) null else it }           //有数据则显示
                            ?.let {
                                searchAdapter.setList(it)
                                headerHolder.binding.userSection.visibility = View.VISIBLE
                            }
                            ?: run {
                                // The fallback clears the adapter's backing list directly and then
                                // notifies, instead of calling setList.
                                searchAdapter.data.clear()
                                searchAdapter.notifyDataSetChanged()
                                headerHolder.binding.userSection.visibility = View.GONE
                            }

                    data.productTypeOutputs
                            ?.let { if (it.isEmpty()) null else it }
                            ?.let {
                                val gson = Gson()
                                // Gson returns null for a null extendImg. A null parse result or a
                                // null img7 keeps the existing cover. Malformed JSON makes Gson
                                // throw out of accept, and onFinally is then skipped.
                                it.forEach { game -> game.cover = gson.fromJson(game.extendImg, ExtendImg::class.java)?.img7 ?: game.cover }
                                headerHolder.gameAdapter.setList(it)          //有数据则显示
                                headerHolder.binding.gameSection.visibility = View.VISIBLE
                            }
                            ?: run {
                                headerHolder.gameAdapter.data.clear()
                                headerHolder.gameAdapter.notifyDataSetChanged()
                                headerHolder.binding.gameSection.visibility = View.GONE
                            }

                    // The check `isEmpty() != false` is true for both null and empty. Example: no
                    // users and a null game list show the empty view. One user hides it.
                    if ((data.productTypeOutputs?.isEmpty() != false) && (data.searchUserOutputs?.isEmpty() != false)) {
                        headerHolder.binding.emptyView.visibility = View.VISIBLE
                    } else {
                        headerHolder.binding.emptyView.visibility = View.GONE
                    }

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
                // When onError is null, ApiException is thrown and onFinally does not run.
                onError?.invoke(it.errorCode ?: "", it.errorMsg ?: "") ?: throw ApiException(it.errorMsg)
                onFinally?.invoke()
            }
        }
    }
}
