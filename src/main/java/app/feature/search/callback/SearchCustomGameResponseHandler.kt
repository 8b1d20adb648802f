/*
 * Handles a list response for the custom game search screen. An ok response is always rendered
 * here: the result layout is shown, the adapter is cleared or given the items, a new empty-state
 * view is installed, and then completeCallback runs. The fixed error code leads to the login
 * route. Since errorCallback is null, any other failure throws ApiException.
 */
package app.feature.search.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ext.dpToPixels
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.databinding.LayoutEmptyBinding
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.search.SearchCustomGameActivity
import com.dramerex.android.feature.search.SearchCustomGamePresenter
import io.reactivex.functions.Consumer

/**
 * 接口返回统一处理
 */
class SearchCustomGameResponseHandler<T>(
    successCallback: ((data: Any?) -> Unit)?,
    val completeCallback: (() -> Unit)?,
    errorCallback: ((code: String, message: String) -> Unit)?,
    val presenter: SearchCustomGamePresenter
) : Consumer<Response<List<T>>> {
    // 传入的成功与错误回调不会被使用，始终为空
    val successCallback: ((data: Any?) -> Unit)? = null
    val errorCallback: ((code: String, message: String) -> Unit)? = null

    override fun accept(it: Response<List<T>>) {
        when {
            it.isOk -> {
                // A null data is replaced by an empty ArrayList, which takes the clear-adapter
                // path.
                if (successCallback == null) {
                    (it.data ?: ArrayList<T>()).run {
                        val mView = presenter.view as SearchCustomGameActivity
                        // resultLayout becomes visible on every ok response, even an empty one.
                        mView.binding.resultLayout.visibility = View.VISIBLE
                        // An empty result clears the adapter. Otherwise the items are cast to
                        // lists of CustomGameDataShowBean and passed to setList.
                        if (isEmpty()) {
                            // Clearing the backing list in place needs the explicit
                            // notifyDataSetChanged to refresh the rows.
                            mView.searchAdapter.data.clear()
                            mView.searchAdapter.notifyDataSetChanged()
                        } else {
                            mView.searchAdapter.setList(this as List<String>)
                        }

                        // A fresh empty-state view is built on every success, whether or not
                        // results came back. It shows empty_search_custom and is handed to
                        // searchAdapter.setEmptyView.
                        LayoutEmptyBinding.bind(LayoutInflater.from(mView).inflate(R.layout.layout_empty, null, false)).apply {
                            emptyMessage.visibility = View.VISIBLE
                            emptyMessage.setText(R.string.empty_search_custom)
                            (emptyMessage.layoutParams as ViewGroup.MarginLayoutParams).run {
                                // The 48 dp top margin is applied to emptyMessage's existing
                                // params before the view is attached.
                                topMargin = 48.dpToPixels(root.context).toInt()
                                mView.searchAdapter.setEmptyView(root)
                            }
                        }
                    }
                    // Runs after all view updates, whether the list was empty or not.
                    completeCallback?.invoke()
                } else {
                    successCallback.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // Matched only when isOk is false: completeCallback runs, then showToastIfNotEmpty
            // with errorMsg, then navigation to the login route.
            it.errorCode == "10050001" -> {
                //跳转至登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                if (errorCallback == null) {
                    // No completeCallback runs on this path.
                    throw ApiException(it.errorMsg)
                } else {
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
