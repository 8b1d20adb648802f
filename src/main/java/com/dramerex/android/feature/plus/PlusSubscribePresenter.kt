/*
 * Drives a membership subscription screen in three steps: it loads privilege info, checks the
 * user's current subscription before a purchase, and uploads purchase receipts. Each request runs
 * on the IO scheduler, delivers its result on the main thread, and is registered through
 * addDisposable. Nested Consumer classes handle the responses and failures. Each flow opens the
 * loader with view.showLoading, and for the first two flows the onComplete callbacks close it with
 * dismiss2. Several paths cast view to PlusSubscribeActivity, so the view must be that activity.
 */
package com.dramerex.android.feature.plus

import app.member.plus.PlusSubscribeView
import app.account.UserApi
import app.account.WalletApi
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.R
import com.dramerex.android.app.AbsScopePresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.UserSubInfo
import com.dramerex.android.entity.response.VipPrivilegeBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.ext.fetchUserSubscription
import app.ext.uploadGoogleReceipt
import app.member.plus.PlusSubscribeErrorConsumer
import app.member.plus.PlusSubscribeResponseConsumer
import com.dramerex.android.entity.dto.ValidateTransactionDTO
import app.util.CommonUtils

class PlusSubscribePresenter : AbsScopePresenter() {
    /**
     * Both services and the view are lateinit, so each must be assigned before any method here
     * runs, or access throws UninitializedPropertyAccessException.
     */
    lateinit var userService: UserApi
    lateinit var accountService: WalletApi

    lateinit var view: PlusSubscribeView;
    /**
     * Holds the bean stored by VipPrivilegeObserver and stays null until a successful privilege
     * response arrives.
     */
    var vipPrivilege: VipPrivilegeBean? = null


    fun loadVipPrivilege() {
        view.showLoading();
        // Callbacks are observed on the main thread because both consumers update views, and
        // dismiss2 closes the loader on either the success or the error path.
        addDisposable(userService.getVipPrivilegeInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                VipPrivilegeObserver({
                    view.dismiss2()
                }, this), VipErrorHandler({
                    view.dismiss2()
                }, this)
            )
        )

    }

    fun verifySubscription(
        productId: String,
        isRenew: Boolean
    ) {
        view.showLoading();
        // Looks up the existing subscription first so that the purchase flow can reuse a Google
        // purchase token.
        addDisposable(fetchUserSubscription(accountService)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscriptionInfoObserver({
                // With no subscription, the purchase starts fresh with an empty token, as in
                // startPurchase(false, productId, "", isRenew).
                if (it == null) {
                    (view as PlusSubscribeActivity).startPurchase(
                        false, productId, "", isRenew
                    )
                } else {
                    // Apple and PayPal subscriptions only produce a hint message, and any other
                    // platform matches no branch, so only the loader is dismissed.
                    when (it.platform) {
                        "GOOGLE" -> (view as PlusSubscribeActivity).startPurchase(
                            true, productId, it.purchaseToken ?: "", isRenew
                        )
                        "APPLE" -> {
                            view.showMessage(
                                EpalApplication.instance!!.getString(R.string.sub_apple_client_hint)
                            )
                        }
                        "PAYPAL" -> {
                            view.showMessage(
                                EpalApplication.instance!!.getString(R.string.sub_paypel_client_hint)
                            )
                        }
                    }
                }
            }, { view.dismiss2() }), SubscribeErrorHandler({
                view.dismiss2()
            }, this))
        )
    }


    /**
     * Uploads the receipt of an acknowledged subscription; subType names the membership it buys.
     */
    fun uploadToken(purchaseToken: String, productId: String, subType: String) {
        // The purchase token is sent as the receipt field of the validation request.
        val dto = ValidateTransactionDTO()
        dto.receipt = purchaseToken
        dto.productId = productId
        addDisposable(accountService.uploadGoogleReceipt(dto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                PlusSubscribeResponseConsumer<Response<String>>(presenter = this, productId = subType),
                PlusSubscribeErrorConsumer<Throwable>(presenter = this)
            )
        )
    }

    /**
     * Turns a privilege response into screen state: it stores the bean on the presenter, fills the
     * banner adapter and chooses between the VIP and SVIP privilege views.
     */
    class VipPrivilegeObserver(
        private val onComplete: (() -> Unit)?,
        private val presenter: PlusSubscribePresenter,
    ): Consumer<Response<VipPrivilegeBean>> {
        private val onSuccess: ((VipPrivilegeBean?) -> Unit)? = null
        private val onError: ((String, String) -> Unit)? = null

        override fun accept(response: Response<VipPrivilegeBean>) {
            if (response.isOk) {
                if (onSuccess != null) {
                    onSuccess.invoke(response.data)
                    onComplete?.invoke()
                } else {
                    // A null payload is replaced by a reflectively built bean, which requires
                    // VipPrivilegeBean to have a no-argument constructor.
                    var data: VipPrivilegeBean = response.data ?: VipPrivilegeBean::class.java.newInstance()
                    presenter.vipPrivilege = data;
                    val activity = (presenter.view as PlusSubscribeActivity)
                    activity.bannerAdapter.setList(data.userVipSubs)
                    var svipType: String? = "";
                    var vipType: String? = "";

                    // For an empty plan list, vipType stays "", so the chain below falls through
                    // to the VIP view.
                    if ((data.userVipSubs.size > 0)) {
                        vipType = data.userVipSubs[0].memberType
                    }

                    // SVIP privileges only when the first plan has no member type and the second one has
                    if ((data.userVipSubs.size > 0) && !vipType.isNullOrEmpty()) {
                        activity.showVipPrivileges(data)
                    } else if (data.userVipSubs.size > 1) {
                        svipType = data.userVipSubs[1].memberType
                        if (!svipType.isNullOrEmpty())
                            activity.showSvipPrivileges(data)
                        else {
                            activity.showVipPrivileges(data)
                        }
                    } else {
                        activity.showVipPrivileges(data)
                    }

                    onComplete?.invoke()
                }
            } else {
                // token expired: show the message and go to the login page
                if (response.errorCode == "10050001") {
                    // The loader is closed before the toast and the navigation to the login route.
                    onComplete?.invoke()

                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (onError != null) {
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                } else {
                    // Thrown from inside accept, so RxJava hands it to VipErrorHandler, which
                    // shows the message and closes the loader.
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }

    class VipErrorHandler(
        private val onComplete: (() -> Unit)?,
        private val presenter: PlusSubscribePresenter,
    ) : Consumer<Throwable> {

        /**
         * Handles transport failures and the ApiException thrown by VipPrivilegeObserver in the
         * same way.
         */
        override fun accept(e: Throwable) {
            // logs the error and maps it to a message for the user
            val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + e.localizedMessage, arrayOf<Any>(), e, "it", e)
            presenter.view.showMessage(errorMsg)
            onComplete?.invoke()
        }
    }

    /**
     * Follows the same response rules as VipPrivilegeObserver, but hands the payload to onSuccess
     * instead of updating the screen itself.
     */
    class SubscriptionInfoObserver(
        private val onSuccess: ((UserSubInfo?) -> Unit)?,
        private val onComplete: (() -> Unit)?,
    ): Consumer<Response<UserSubInfo>> {
        private val onError: ((String, String) -> Unit)? = null

        override fun accept(response: Response<UserSubInfo>) {
            if (response.isOk) {
                if (onSuccess != null) {
                    // The raw data, which may be null, is passed on as is, and onComplete runs
                    // only after onSuccess returns.
                    onSuccess.invoke(response.data)
                    onComplete?.invoke()
                } else {
                    var bean: UserSubInfo = response.data ?: UserSubInfo::class.java.newInstance()

                    onComplete?.invoke()
                }
            } else {
                // token expired: show the message and go to the login page
                if (response.errorCode == "10050001") {
                    onComplete?.invoke()
                    EpalApplication.instance?.showToastIfNotEmpty(response.errorMsg)
                    CommonUtils.navigateAfterInit(EpalApplication.instance, "/router/login", "path", "/router/login")
                } else if (onError != null) {
                    onError.invoke(response.errorCode ?: "", response.errorMsg ?: "")
                    onComplete?.invoke()
                } else {
                    // Like the privilege observer, this throw ends in the paired error handler
                    // rather than crashing the stream's subscriber.
                    throw ApiException(response.errorMsg)
                }
            }
        }
    }

    /**
     * Reports subscription lookup failures to the view as a message and then closes the loader.
     */
    class SubscribeErrorHandler(
        private val onComplete: (() -> Unit)?,
        private val presenter: PlusSubscribePresenter,
    ) : Consumer<Throwable> {

        override fun accept(e: Throwable) {
            // logs the error and maps it to a message for the user
            val errorMsg = CommonUtils.logErrorAndGetMessage("responseAsync error -> " + e.localizedMessage, arrayOf<Any>(), e, "it", e)
            presenter.view.showMessage(errorMsg)
            onComplete?.invoke()
        }
    }
}
