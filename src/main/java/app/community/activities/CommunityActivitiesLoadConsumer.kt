/*
 * Turns a paged community-activities response into list updates. On success, a supplied loader
 * gets the raw data. Without one, the page is written straight into the adapter of the
 * CommunityActivitiesActivity behind presenter.view, which must be that activity. Code 10050001
 * shows a toast and routes to login. Other failures go to failCallback or are thrown as
 * ApiException. completeCallback runs on every path that does not throw.
 */
package app.community.activities

import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.EventZone
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.community.activities.CommunityActivitiesActivity
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter
import io.reactivex.functions.Consumer

class CommunityActivitiesLoadConsumer(
    loader: ((Pageable<EventZone>?) -> Unit)?,
    val completeCallback: (() -> Unit)?,
    failCallback: ((String, String) -> Unit)?, val presenter: CommunityActivitiesPresenter
) : Consumer<Response<Pageable<EventZone>>>{
    //保存构造参数 loader 与 failCallback
    val loader: ((Pageable<EventZone>?) -> Unit)? = loader
    val failCallback: ((String, String) -> Unit)? = failCallback

    override fun accept(it: Response<Pageable<EventZone>>) {
        it.let { result ->
            if (result.isOk) {
                if (loader == null) {
                    val dat: Pageable<EventZone>? = it.data

                    
                    // A null payload is replaced by a Pageable built by reflection, so datas can
                    // be read below without a null check. This needs Pageable to have a
                    // no-argument constructor.
                    val activitiesList = dat ?: Pageable::class.java.newInstance() as Pageable<EventZone>
                    
                    val datas = activitiesList.datas
                    val activity = presenter.view as CommunityActivitiesActivity
                    //首页替换数据，其余页追加并结束本次加载
                    if (activity.page == 1) {
                        activity.adapter.setList(datas)
                    } else {
                        activity.adapter.addData(datas)
                        activity.adapter.loadMoreModule.loadMoreComplete()
                    }
                    //不足一页，没有更多数据
                    if (datas.size != 20) {
                        activity.adapter.loadMoreModule.loadMoreEnd()
                    }
                }
                else
                    loader.invoke(result.data)
                completeCallback?.invoke()
            } else {
                val errorCode = result.errorCode
                if (errorCode == "10050001") {
                    completeCallback?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(
                        result.errorMsg
                    )
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login"
                    )
                } else {
                    // When failCallback is null, the ApiException carries errorMsg out of accept,
                    // and the completeCallback call below is never reached.
                    if (failCallback == null)
                        throw ApiException(result.errorMsg)
                    else
                        failCallback.invoke(
                            result.errorCode.orEmpty(),
                            result.errorMsg.orEmpty()
                        )
                    completeCallback?.invoke()
                }
            }
        }
    }
}
