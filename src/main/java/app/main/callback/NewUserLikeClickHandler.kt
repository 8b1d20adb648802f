/*
 * Routes a click on the new-user interest screen by comparing the held view against views in the
 * activity's binding. Depending on the view, it hides or shows the search layer, clears the search
 * results and input, skips the screen, or submits the selected game ids as favorites. The submit
 * path shows loading, calls updateFavoriteGame on the presenter's service on the io scheduler and
 * delivers the result on the main thread. The subscription is registered with the presenter so it
 * can be disposed.
 */
package app.main.callback

import android.view.View
import app.util2.toggleKeyboard
import com.dramerex.android.databinding.ActivityNewUserLikeBinding
import com.dramerex.android.entity.dto.FavoriteOrDelGameDTO
import com.dramerex.android.entity.response.Response
import com.dramerex.android.event.OnEpalFavGameUpdateEvent
import com.dramerex.android.feature.main.NewUserLikeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class NewUserLikeClickHandler(
    private val view: View,
    private val binding: ActivityNewUserLikeBinding,
    private val activity: NewUserLikeActivity
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // The when compares views by equality, so a view matching none of the branches does
        // nothing.
        when (view) {
            binding.tvSearchCancel -> {
                //点击遮罩层
                binding.lLikeSearch.visibility = View.GONE
                // toggleKeyboard is called both when the search layer closes and when it opens, so
                // the keyboard flips along with the layer.
                toggleKeyboard(activity)
            }
            binding.searchContentClean -> {
                //点击取消按钮
                activity.searchAdapter.data.clear()
                activity.searchAdapter.notifyDataSetChanged()
                binding.searchContent.text = null
            }
            (binding.btnSearch) -> {
                //点击搜索输入框
                activity.searchAdapter.data.clear()
                activity.searchAdapter.notifyDataSetChanged()
                binding.searchContent.text = null
                binding.lLikeSearch.visibility = View.VISIBLE
                binding.searchContent.requestFocus()
                toggleKeyboard(activity)
            }
            binding.tvLikeComplete -> {
                //点击下一步
                if (activity.selectedIds.isNotEmpty()) {
                    var ids = ""
                    // The ids are joined with a trailing comma; for example, ids 3 and 7 give
                    // "3,7,".
                    activity.selectedIds.forEach { ids += "$it," }
                    activity.presenter.let {
                        it.view.showLoading()
                        // The same hide-loading action is given to both the success and the error
                        // handler, so it runs on either outcome.
                        val hideLoading = FavoriteGameHideLoadingAction(it)
                        it.service.updateFavoriteGame(
                            FavoriteOrDelGameDTO(ids, true, FavoriteOrDelGameDTO.OPT_ADD)
                        ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                NewUserLikeResponseHandler<Response<Any>>(
                                    onDone = hideLoading,
                                    presenter = it
                                ),
                                NewUserLikeSubmitErrorHandler(hideLoading, it)
                            )
                            .let { disposable -> it.addDisposable(disposable) }
                    }
                }
            }
            // Posts the favorite-game update event without submitting anything, then closes the
            // activity.
            binding.tvSkip -> {
                //点击跳过
                EventBus.getDefault().post(OnEpalFavGameUpdateEvent())
                activity.finish()
            }
        }
    }
}
