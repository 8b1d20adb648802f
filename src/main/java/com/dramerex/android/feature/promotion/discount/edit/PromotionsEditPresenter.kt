/*
 * Loads the promotion discount options on a background thread and applies them to the edit screen
 * on the main thread. loadPromotionsDiscounts shows a loading state and subscribes a
 * ListResponseConsumer and an ErrorConsumer to the list call. Both consumers share one completion
 * lambda that dismisses the loading state. With no next callback, the response consumer fills the
 * view's discount list itself by casting the presenter's view to PromotionsEditActivity, so view
 * must be that activity before a load starts.
 */
package com.dramerex.android.feature.promotion.discount.edit

import android.view.View
import app.account.PromotionApi
import app.promotion.discount.edit.PromotionEditView
import app.util.CommonUtils
import app.util2.showToastIfNotEmpty
import com.dramerex.android.EpalApplication
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.ApiException
import com.dramerex.android.entity.response.PromotionsDiscount
import com.dramerex.android.entity.response.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

class PromotionsEditPresenter : AbsPresenter() {
    lateinit var view: PromotionEditView
    lateinit var service: PromotionApi

    fun loadPromotionsDiscounts() {
        view.showLoading()
        // Shared by both consumers so loading is dismissed after a successful response, an error
        // response or a thrown failure.
        val complete = {
            view.dismiss2()
        }
        addDisposable(
            service.listPromotionDiscounts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ListResponseConsumer<List<PromotionsDiscount>>(complete = complete, presenter = this),
                    ErrorConsumer(complete = complete, presenter = this),
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        )
    }

    /**
     * Handles one Response. On success it either hands the data to next or, when next is null,
     * fills the edit screen. On failure it either forwards the code and message to errorCodeInvoke
     * or throws.
     */
    class ListResponseConsumer<T>(
        val next: ((T?) -> Unit)? = null,
        val complete: (() -> Unit)? = null,
        val errorCodeInvoke: ((code: String, msg: String) -> Unit)? = null,
        val presenter: PromotionsEditPresenter,
    ) :
        Consumer<Any> {
        override fun accept(it: Any) {
            it as Response<T>
            if (it.isOk) {
                if (next != null) {
                    next.invoke(it.data)
                    complete?.invoke()
                } else {
                    // missing data falls back to an empty list
                    val data = (it.data ?: emptyList<PromotionsDiscount>()) as List<PromotionsDiscount>
                    val view = presenter.view as PromotionsEditActivity
                    if (data.isNotEmpty()) {
                        data.forEach {
                            // FREE_ORDER discounts are never offered on this screen, so they are
                            // skipped while appending to discountList.
                            if (it.discountType != "FREE_ORDER") {
                                view.discountList.add(it)
                            }
                        }
                        // When an existing promotion is being edited, the entry with the same
                        // discountType becomes selected; if several entries match, the last one
                        // wins.
                        if (null != view.promotions) {
                            view.discountList.forEach {
                                if (it.discountType == view.promotions!!.discountType) {
                                    view.selectedDiscount = it
                                }
                            }
                            view.refreshDiscountView()
                        } else if (view.discountList.isNotEmpty()) {
                            view.selectedDiscount = view.discountList[0]
                            view.discountType = view.selectedDiscount?.discountType
                            view.refreshDiscountView()
                            view.binding.tvDiscount.setText(null)
                            view.binding.tvDiscountPrice.visibility = View.GONE
                            view.updateSubmitButton()
                        }
                    }
                    complete?.invoke()
                }
            } else {
                // token expired: notify and send the user to the login page
                if (it.errorCode == "10050001") {
                    complete?.invoke()
                    EpalApplication.instance?.let { app ->
                        showToastIfNotEmpty(app, it.errorMsg)
                    }
                    CommonUtils.navigateAfterInit(
                        EpalApplication.instance,
                        "/router/login", "path", "/router/login"
                    )
                    return
                }
                // Without an errorCodeInvoke the error is thrown. RxJava passes an exception
                // thrown in onNext to the error consumer, which shows a message and runs complete,
                // so the complete call below is skipped in that case.
                errorCodeInvoke?.invoke(it.errorCode ?: "", it.errorMsg ?: "") ?: run {
                    throw ApiException(it.errorMsg)
                }
                complete?.invoke()
            }
        }
    }

    class ErrorConsumer(
        val complete: (() -> Unit)? = null,
        val presenter: PromotionsEditPresenter,
    ) :
        Consumer<Any> {
        /**
         * Builds a notice from the throwable's localized message, shows it on the view, then
         * dismisses loading through complete.
         */
        override fun accept(it: Any) {
            it as Throwable
            presenter.view.showMessage(
                CommonUtils.noticeError("responseAsync error -> ${it.localizedMessage}", arrayOf<Any>(), it, "it", it)
            )
            complete?.invoke()
        }
    }
}
