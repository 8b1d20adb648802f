/*
 * Handles the hint list response for the main search screen. An ok response is always rendered
 * here. An empty list refocuses the query field, while a non-empty one has its covers resolved and
 * goes to hintAdapter, with completeCallback following. The fixed error code goes to the login
 * route. Since errorCallback is null, other failures throw ApiException.
 */
package app.feature.search.callback

import android.view.View
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.ExtendImg
import com.dramerex.android.entity.response.Game
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.search.SearchActivity
import com.dramerex.android.feature.search.SearchPresenter
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.google.gson.Gson
import io.reactivex.functions.Consumer

/**
 * 接口返回统一处理
 */
class SearchResponseHandler<T>(
    successCallback: ((data: Any?) -> Unit)?,
    val completeCallback: (() -> Unit)?,
    errorCallback: ((code: String, message: String) -> Unit)?,
    val presenter: SearchPresenter
) : Consumer<Response<List<T>>> {
    // 传入的成功与错误回调不会被使用，始终为空
    val successCallback: ((data: Any?) -> Unit)? = null
    val errorCallback: ((code: String, message: String) -> Unit)? = null

    override fun accept(it: Response<List<T>>) {
        when {
            it.isOk -> {
                if (successCallback == null) {
                    (it.data ?: ArrayList<T>()).run {
                        val mView = presenter.view as SearchActivity
                        val data: List<Game> = this as List<Game>
                        if (data.isEmpty()) {
                            // focusAndShowKeyboard is posted on the query field's queue to run 200
                            // ms later on the UI thread.
                            mView.binding.roomSearchContent.postDelayed({ mView.focusAndShowKeyboard() }, 200L)
                        } else {
                            // One Gson instance is reused for every item.
                            val gson = Gson()
                            // Each cover is replaced by img7 parsed from extendImg. A null
                            // extendImg, or a missing img7, keeps the old cover.
                            data.forEach {
                                // for search hint items
                                it.cover = gson.fromJson(it.extendImg, ExtendImg::class.java)?.img7 ?: it.cover
                            }
                            // hotSearchLayout is made visible only when hints arrive; an empty
                            // list leaves it unchanged.
                            mView.binding.hotSearchLayout.visibility = View.VISIBLE
                            mView.hintAdapter.setList(data)
                        }
                    }

                    // Runs after either branch, empty or not.
                    completeCallback?.invoke()
                } else {
                    successCallback.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            it.errorCode == "10050001" -> {
                //跳转至登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                } else {
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
