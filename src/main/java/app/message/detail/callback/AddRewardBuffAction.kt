/*
 * Submits a reward-buff order from the message detail screen: it shows loading, tags the DTO as an
 * IM reward, runs addCommunityOrder on the IO scheduler and handles the response and errors on the
 * main thread through the presenter's consumers.
 */
package app.message.detail.callback

import app.ext.addCommunityOrder
import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.feature.message.detail.MessageDetailActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class AddRewardBuffAction(
    val activity: MessageDetailActivity
) : (AddOrderRewardBuffInputDTO) -> Unit {

    override fun invoke(dto: AddOrderRewardBuffInputDTO) {
        activity.presenter.apply {
            view.showLoading()
            // bizType is written into the DTO passed in, so the caller's object is changed as
            // well.
            dto.bizType = "IM_REWARD"
            val disposable = roomService.addCommunityOrder(null, dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BuffOrderResponseConsumer(null, null, null, this),
                    MessageErrorLoggerAndReset(null, this),
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
                )
            // The subscription is given to the presenter's addDisposable rather than kept here.
            addDisposable(disposable)
        }
    }
}
