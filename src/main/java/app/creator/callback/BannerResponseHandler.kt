/*
 * Handles a paged banner response for the creator screen. When the response is ok and there is no
 * successCallback, the banner card is driven directly: the first page entry's ext JSON is parsed
 * into banner beans, and its status decides visibility. When successCallback is set, the raw data
 * goes there instead. A fixed error code sends the user to the login route, and other failures go
 * to errorCallback or are thrown. completeCallback runs on every path except the throw.
 */
package app.creator.callback

import android.view.View
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.BannerActivityResponse
import com.dramerex.android.entity.response.CreatorLiveBannerBean
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.creator.CreatorActivity
import com.dramerex.android.feature.creator.CreatorPresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer

/**
 * 接口返回统一处理
 */
class BannerResponseHandler<T>(
    successCallback: ((data: Any?) -> Unit)?,
    completeCallback: (() -> Unit)?,
    errorCallback: ((code: String, message: String) -> Unit)?,
    val presenter: CreatorPresenter
) : Consumer<Response<Pageable<BannerActivityResponse>>> {
    val successCallback: ((data: Any?) -> Unit)? = successCallback
    val completeCallback: (() -> Unit)? = completeCallback
    val errorCallback: ((code: String, message: String) -> Unit)? = errorCallback

    override fun accept(it: Response<Pageable<BannerActivityResponse>>) {
        when {
            it.isOk -> {
                // Without successCallback, this handler fills the banner itself; a null data
                // becomes a Pageable created by reflection.
                if (successCallback == null) {
                    (it.data ?: Pageable::class.java.newInstance() as Pageable<BannerActivityResponse>).run {
                        // Only the first entry is read; an empty datas list leaves the banner as
                        // it was, and only completeCallback runs.
                        if (this.datas!!.isNotEmpty()) {
                            // TypeToken keeps the generic list type at runtime, so Gson builds
                            // CreatorLiveBannerBean items rather than maps.
                            val listType = object : TypeToken<MutableList<CreatorLiveBannerBean>>() {}.type
                            // Gson returns null for a null ext, which the isNullOrEmpty test below
                            // treats like an empty list.
                            val extList =  Gson().fromJson<MutableList<CreatorLiveBannerBean>>(
                                datas!![0].ext, listType )
                            val status = datas!![0].status
                            // Throws ClassCastException if the view is not a CreatorActivity.
                            val mView = presenter.view as CreatorActivity
                            when {
                                // Hidden when status is "OFFLINE" or the parsed list is empty;
                                // otherwise shown, with extList handed to bannerAdapter.setList.
                                status == "OFFLINE" ||extList.isNullOrEmpty() ->
                                    mView.binding.cvBanner.visibility = View.GONE
                                else -> {
                                    mView.binding.cvBanner.visibility = View.VISIBLE
                                    mView.bannerAdapter.setList(extList)
                                }
                            }
                        }
                    }
                    completeCallback?.invoke()
                } else {
                    // The caller gets the whole Pageable, possibly null, and the banner card is
                    // left untouched.
                    successCallback.invoke(it.data)
                    completeCallback?.invoke()
                }
            }
            // Checked only after isOk fails; completeCallback runs first, then a toast of
            // errorMsg, then navigation to the login route.
            it.errorCode == "10050001" -> {
                //跳转至登录
                completeCallback?.invoke()
                EpalApplication.instance?.showToastIfNotEmpty(it.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
            }
            else -> {
                // Without an errorCallback, any other failure throws ApiException with
                // errorMsg. No completion callback runs.
                if (errorCallback == null) {
                    throw ApiException(it.errorMsg)
                } else {
                    // A null code or message is passed as an empty string, so the callback always
                    // gets non-null values.
                    errorCallback.invoke(it.errorCode ?: "", it.errorMsg ?: "")
                    completeCallback?.invoke()
                }
            }
        }
    }
}
