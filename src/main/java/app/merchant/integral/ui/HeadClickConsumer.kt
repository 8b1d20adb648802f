/*
 * Handles a click emission for one header view by dispatching on that view's id. Two ids open
 * fixed routes, one opens the privilege dialog, and one fetches the rule list and shows it. The
 * rule fetch runs on the io scheduler and delivers on the main thread. Both RuleResponseConsumer
 * and RuleErrorConsumer share one RuleHideLoadingAction. An id not listed does nothing.
 */
package app.merchant.integral.ui

import android.view.View
import app.util.CommonUtils
import com.dramerex.android.R
import com.dramerex.android.entity.response.MerchantRule
import com.dramerex.android.entity.response.Response
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.functions.Functions

class HeadClickConsumer(
    private val view: View,
    private val activity: MerchantIntegralActivity
) : Consumer<Unit> {

    override fun accept(it: Unit) {
        // The match is on the id of the view given to the constructor, so each instance serves
        // that one view.
        when (view.id) {
            R.id.integralHeadGetOrder -> {
                CommonUtils.navigateRoute("/router/customerManagement", "path", "/router/customerManagement")
            }

            R.id.integralHeadPrivilege -> {
                MerchantIntegralActivity.showPrivilegeDialog(activity)
            }

            R.id.integralHeadRule -> {
                // 请求规则说明并弹出规则 dialog
                val presenter: MerchantIntegralPresenter = activity.presenter
                // Loading is shown before subscribing. RuleHideLoadingAction closes it on success, on
                // an API failure and on a stream error.
                presenter.view.showLoading()
                val observable: Observable<Response<List<MerchantRule>>> =
                    presenter.epalService.getMerchantRule()
                // One instance is handed to both consumers, so every success and error path
                // reaches the same completion call.
                val completeCallback = RuleHideLoadingAction(presenter)
                // Null success and error callbacks make RuleResponseConsumer build the dialog
                // itself. Delivery on the main thread is needed because both consumers touch
                // views.
                val disposable: Disposable = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        RuleResponseConsumer(null, completeCallback, null, presenter),
                        RuleErrorConsumer(completeCallback, presenter),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                // The subscription is passed to the presenter, because this consumer keeps no
                // reference to it after the click.
                presenter.addDisposable(disposable)
            }

            R.id.integralHistoryEnter -> {
                CommonUtils.navigateRoute("/router/historyPoints", "path", "/router/historyPoints")
            }
        }
    }
}
