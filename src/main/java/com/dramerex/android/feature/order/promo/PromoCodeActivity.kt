/*
 * Lets the user type a promo code and checks it with the server. The confirm button stays disabled
 * until the field holds non-blank text. A click sends the trimmed code, and the response and error
 * consumers handle the answer, sharing one hide-loading action.
 */
package com.dramerex.android.feature.order.promo

import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import app.ext.activityViewBinding
import app.order.promo.code.PromoCodeErrorConsumer
import app.order.promo.code.PromoCodeResponseConsumer
import app.order.promo.code.PromoCodeView
import app.order.promo.code.PromoCodeHideLoadingAction
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPromoCodeBinding
import com.dramerex.android.entity.dto.PromoCodeDTO
import com.dramerex.android.entity.response.PromoCode
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Checks a promo code typed by the user; a valid one goes back to the caller under "promoCode".
 */
@Route(path = "/router/promoCode")
class PromoCodeActivity : AbsDaggerCompatActivity(), PromoCodeView {

    @Inject
    lateinit var presenter: PromoCodePresenter

    private val binding by activityViewBinding(ActivityPromoCodeBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // Disabled at the start because no text change has fired yet for the empty field.
        binding.btnConfirm.isEnabled = false
        binding.etPromoCode.doAfterTextChanged {
            // Whitespace-only input such as "   " also keeps the button disabled.
            binding.btnConfirm.isEnabled = !it.isNullOrBlank()
        }
        binding.btnConfirm.clicks().subscribe({ checkCode() }, ClickErrorLogger)
    }

    private fun checkCode() {
        // The shared done action closes this spinner on either success or error.
        showLoading()
        val done = PromoCodeHideLoadingAction(presenter)
        // The code is trimmed, so spaces around a pasted code are not sent.
        presenter.addDisposable(
            presenter.apiService.getPromoCodeDetail(PromoCodeDTO(binding.etPromoCode.text.toString().trim()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(PromoCodeResponseConsumer<PromoCode>(null, done, null, presenter), PromoCodeErrorConsumer<Any>(done, presenter))
        )
    }
}
