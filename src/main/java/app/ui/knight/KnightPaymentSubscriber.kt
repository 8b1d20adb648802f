/*
 * Click handler that closes the fragment's current dialog, shows loading, and fetches the wallet
 * from the presenter's cache on an IO thread, delivering the result on the main thread. Success
 * goes to WalletResponseCallback and errors go to KnightErrorConsumer; both receive the same
 * KnightHideLoadingAction as their finish step. The subscription is added to the presenter's
 * disposables.
 */
package app.ui.knight

import android.view.View
import app.ext.fetchWallet
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.feature.explore.knight.EpalKnightFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class KnightPaymentSubscriber<T>(
    private val view: View,
    private val fragment: EpalKnightFragment
) : Consumer<Unit> {

    override fun accept(t: Unit) {
        fragment.dialogBinding?.dismiss()
        fragment.presenter.let { presenter ->
            presenter.view.showLoading()
            val hideLoading = KnightHideLoadingAction(presenter)
            val listener = WalletResponseCallback<Wallet>(
                presenter = presenter,
                onFinish = hideLoading
            )
            presenter.cache.getWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    listener,
                    KnightErrorConsumer<Throwable>(
                        presenter = presenter,
                        onFinished = hideLoading
                    )
                ).also(presenter::addDisposable)
        }
    }
}
