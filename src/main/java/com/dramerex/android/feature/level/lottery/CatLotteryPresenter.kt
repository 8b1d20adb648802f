/*
 * Drives the cat lottery screen: draw, loadEvInfo and loadWallet each start a request on the IO
 * scheduler, receive it on the main thread, and register the subscription through addDisposable.
 * Each request is paired with a result consumer and an error consumer. These receive the
 * presenter, write its balance or vitalityNum fields, and cast its view to CatLotteryActivity to
 * update the screen. The services and the view are lateinit, so they must be assigned before any
 * draw or load call. combineLotteryData merges four zipped responses into one CatLotteryTime, or
 * throws ApiException if any of them failed.
 */
package com.dramerex.android.feature.level.lottery

import app.account.CatApi
import app.account.OrderApi
import app.account.WalletApi
import app.ext.fetchWallet
import app.ext.updateSkinOrBackground
import app.feature.customer.list.CatLotteryView
import app.util.CommonUtils
import app.util.logErrorAndGetMessage
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.dto.CatDressDTO
import com.dramerex.android.entity.response.CatEv
import com.dramerex.android.entity.response.CatLotteryHome
import com.dramerex.android.entity.response.CatLotteryRes
import com.dramerex.android.entity.response.CatLotteryTime
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Wallet
import com.dramerex.android.event.PetNeedUpgradeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class CatLotteryPresenter : AbsPresenter() {

    /**
     * Mutable holder of request flags, plus an optional error text and result that both default to
     * null.
     */
    data class LotteryRes(
        var networkIsDone: Boolean,
        var networkIsSuccess: Boolean,
        var isFree: Boolean,
        var isEv: Boolean,

        var networkErrorText:String? = null,
        var networkRes: CatLotteryRes? = null,
    )

    /**
     * The reference is val but every field is var, so this single instance can only be changed in
     * place; it starts with all four flags false.
     */
    val  state =  LotteryRes(
        networkIsDone = false,
        networkIsSuccess = false,
        isFree = false,
        isEv = false
    )


    // 记录余额
    var balance = 0L
    /**
     * Last vitality value written by EvLoadConsumer; it stays 0 until loadEvInfo gets an ok
     * response.
     */
    var vitalityNum  = 0L
    /**
     * These services and the view must be set before draw or any load method runs, or reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var catService:CatApi
    lateinit var accountService:WalletApi
    lateinit var lotteryService:OrderApi
    lateinit var view: CatLotteryView

    /**
     * Builds a CatDressDTO from both arguments and calls dismiss2 on success and on error; since
     * no next is passed, an ok response posts PetNeedUpgradeEvent and backs out of the activity.
     */
    fun draw(type: String, prizeType: String) {
        view.showLoading()
        addDisposable(
            catService.updateSkinOrBackground(CatDressDTO(type, prizeType) ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    LotteryResultConsumer( complete = {
                        view.dismiss2()
                    }, presenter = this),
                    LotteryErrorConsumer(complete = {
                        view.dismiss2()
                    },presenter = this),
                )
        )
    }

    /**
     * With next unset, an ok response runs the screen branch, otherwise data.data goes to next;
     * complete runs on every branch except the one that throws ApiException.
     */
    class LotteryResultConsumer(
        val next: ((Any) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer<Any> {
        @Throws(Exception::class)
        override
        fun accept(data0: Any) {
            // Throws ClassCastException if the stream emits anything other than a Response.
            val data = data0 as Response<*>
            if (data.isOk()) {
                if (next == null) {
                    // Requires the view to be a CatLotteryActivity; any other CatLotteryView
                    // implementation makes this cast throw.
                    val activity = presenter.view as CatLotteryActivity
                    //发送宠物需要升级事件
                    EventBus.getDefault().post(PetNeedUpgradeEvent())
                    // The event is posted before the activity handles back, and complete runs
                    // last.
                    activity.onBackPressed()
                    if (complete != null) complete.invoke()
                } else {
                    next(data.data)
                    if (complete != null) complete.invoke()
                }
            } else if (data.errorCode == "10050001") {
                if (complete != null) complete.invoke()
                EpalApplication.instance.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                // Without errorCodeInvoke the ApiException leaves accept, and complete is skipped.
                if (errorCodeInvoke == null) {
                    throw ApiException(data.errorMsg)
                }
                // A null code or message is passed on as an empty string.
                errorCodeInvoke(data.errorCode ?: "", data.errorMsg ?: "")
                if (complete != null) complete.invoke()
            }
        }
    }

    /**
     * Logs the Throwable, shows the returned message through the view, then runs complete if one
     * was given.
     */
    class LotteryErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer< Any> {

        @Throws(Exception::class)
        override fun accept(data:Any) {
            val it = data as Throwable
            val message =
                logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage,it )
            presenter.view.showMessage(message)
            if (complete != null) complete.invoke()
        }
    }

    /**
     * Passes no next or complete, so EvLoadConsumer's own branch updates vitalityNum and the
     * activity's ev display.
     */
    fun loadEvInfo(){
        addDisposable(
            catService.getCatEvent().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EvLoadConsumer( presenter = this),
                    EvErrorConsumer(presenter = this),
                )
        )
    }

    class EvLoadConsumer(
        val next: ((Any) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer<Any> {
        @Throws(Exception::class)
        override
        fun accept(data0: Any) {
            val data = data0 as Response<*>
            if (data.isOk()) {
                if (next == null) {
                    // A null payload is replaced by a CatEv created by reflection, which needs a
                    // no-argument constructor, so the fields then hold that instance's defaults.
                    val content: CatEv = (data.data ?: CatEv::class.java.newInstance()) as CatEv
                    presenter.vitalityNum = content.vitalityNum
                    val  activity = presenter.view as CatLotteryActivity
                    // The count is stored on the activity before refreshEvButton runs, so the
                    // refresh can read the new lotteryTimes.
                    activity.evCount = content.lotteryTimes
                    activity.refreshEvButton()
                    activity.showEv(content.vitalityNum)
                    if (complete != null) complete.invoke()
                } else {
                    next(data.data)
                    if (complete != null) complete.invoke()
                }
            } else if (data.errorCode == "10050001") {
                if (complete != null) complete.invoke()
                EpalApplication.instance.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(data.errorMsg)
                }
                errorCodeInvoke(data.errorCode ?: "", data.errorMsg ?: "")
                if (complete != null) complete.invoke()
            }
        }
    }

    /**
     * Same behaviour as LotteryErrorConsumer; loadEvInfo passes no complete, so only the message
     * is shown.
     */
    class EvErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer< Any> {

        @Throws(Exception::class)
        override fun accept(data:Any) {
            val it = data as Throwable
            val message =
                logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage,it )
            presenter.view.showMessage(message)
            if (complete != null) complete.invoke()
        }
    }

    /**
     * The wallet consumers get no callbacks, so an ok response updates balance and the activity's
     * balance text.
     */
    fun loadWallet() {
        addDisposable(
            accountService.fetchWallet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    WalletLoadConsumer( presenter = this),
                    WalletErrorConsumer( presenter = this),
                )
        )
    }

    class WalletLoadConsumer(
        val next: ((Any) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer<Any> {
        @Throws(Exception::class)
        override
        fun accept(data0: Any) {
            val data = data0 as Response<*>
            if (data.isOk()) {
                if (next == null) {
                    // A null payload falls back to a Wallet created by reflection, so balance
                    // takes that instance's default value.
                    val content: Wallet = (data.data ?: Wallet::class.java.newInstance()) as Wallet
                    // Kept on the presenter as well as shown, so later code can read the balance
                    // without refetching it.
                    presenter.balance = content.balance
                    val  activity = presenter.view as CatLotteryActivity
                    activity.showBalance(content.balance)
                    if (complete != null) complete.invoke()
                } else {
                    next(data.data)
                    if (complete != null) complete.invoke()
                }
            } else if (data.errorCode == "10050001") {
                if (complete != null) complete.invoke()
                EpalApplication.instance.showToastIfNotEmpty(data.errorMsg)
                CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login")
            } else {
                if (errorCodeInvoke == null) {
                    throw ApiException(data.errorMsg)
                }
                errorCodeInvoke(data.errorCode ?: "", data.errorMsg ?: "")
                if (complete != null) complete.invoke()
            }
        }
    }

    /**
     * Same behaviour as the other error consumers: log, show the message, then run complete, which
     * loadWallet leaves null.
     */
    class WalletErrorConsumer(
        private val complete: (() -> Unit)? = null,
        private val presenter: CatLotteryPresenter,
    ) : Consumer< Any> {

        @Throws(Exception::class)
        override fun accept(data:Any) {
            val it = data as Throwable
            val message =
                logErrorAndGetMessage("responseAsync error -> " + it.localizedMessage,it )
            presenter.view.showMessage(message)
            if (complete != null) complete.invoke()
        }
    }

    /**
     * Expects t1 wallet, t2 lottery time, t3 home and t4 ev, in that order; a different order
     * fails the casts with ClassCastException. If t1 is ok but t2 is not, the method throws
     * ApiException with createZipErrorMsg over all four responses before any data is read. If all
     * four are ok, it takes countdown and lotteryTimes from t2, balance from t1, lotteryEvTimes
     * and ev from t4, and catLotteryHome from t3.
     */
    fun combineLotteryData(
        t1: Response<*>,
        t2: Response<*>,
        t3: Response<*>,
        t4: Response<*>
    ): Response<*> {
        return if (!t1.isOk() || !t2.isOk() || !t3.isOk() || !t4.isOk()) {
            throw ApiException(Response.createZipErrorMsg(t1,t2,t3,t4))
        } else {
            Response.createZipData(
                CatLotteryTime(
                    countdown = (t2.data as CatLotteryTime).countdown,
                    lotteryTimes = (t2.data as CatLotteryTime).lotteryTimes,
                    balance = (t1.data as Wallet).balance,
                    lotteryEvTimes = (t4.data as CatEv).lotteryTimes,
                    ev = (t4.data as CatEv).vitalityNum,
                    catLotteryHome = (t3.data as CatLotteryHome)
                )
            )
        }
    }
}
