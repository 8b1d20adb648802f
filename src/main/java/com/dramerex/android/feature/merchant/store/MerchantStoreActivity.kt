/*
 * Shows the merchant store screen, with its views taken from the binding that ActivityInflater
 * builds. onCreate sets up the toolbar, status bar, app bar listener and clicks on four sections,
 * then fetches merchantScore through the injected presenter's service. The response and the error
 * go to callback objects built around the presenter, and both share one hide-loading action.
 */
package com.dramerex.android.feature.merchant.store

import android.os.Bundle
import android.widget.TextView

import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import app.helper.RichTextBuilder
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger

import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.entity.response.ScoreItem
import com.jakewharton.rxbinding3.view.clicks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import merchant.store.callback.MerchantStoreAppBarListener
import merchant.store.callback.MerchantStoreClickHandler
import merchant.store.callback.MerchantStoreErrorHandler
import merchant.store.callback.MerchantStoreListener
import merchant.store.callback.MerchantStoreHideLoadingAction
import merchant.store.callback.MerchantStoreScoreResponseHandler

@Route(path = "/router/merchantStore")
class MerchantStoreActivity : AbsDaggerCompatActivity(), MerchantStoreListener {

    @Inject
    lateinit var presenter: MerchantStorePresenter

    /**
     * Built by ActivityInflater, so a missing view surfaces as the NullPointerException thrown
     * there.
     */
    val binding by activityViewBinding(ActivityInflater)

    var firstScoreItem: ScoreItem? = null
    var secondScoreItem: ScoreItem? = null
    var thirdScoreItem: ScoreItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // presenter must already be injected at this point; registering it lets it follow this
        // activity's lifecycle.
        lifecycle.addObserver(presenter)

        setSupportActionBar(binding.toolbar)
        setStatusBarColor(this, getColor(R.color.colorPrimary))
        showTitleWithBackDefault("")
        binding.appBarLayout.addOnOffsetChangedListener(MerchantStoreAppBarListener(this))

        listOf(
            binding.merchantStorePreSale,
            binding.merchantStoreOnSale,
            binding.merchantStoreAfterSale,
            binding.merchantStoreTips
        ).forEach {
            // Each section's click stream goes to its own MerchantStoreClickHandler, which
            // receives the clicked view, the whole binding and this activity; stream errors go to
            // ClickErrorLogger.
            it?.clicks()?.subscribe(MerchantStoreClickHandler(it, binding, this), ClickErrorLogger)
        }

        // The loading state is shown before the request starts. The same hide-loading action is shared
        // by the success handler and the error handler.
        presenter.view.showLoading()
        val hideLoading = MerchantStoreHideLoadingAction(presenter)
        // The request runs on the io scheduler, and its result is delivered on the main thread, so
        // both handlers run there.
        val disposable = presenter.service.merchantScore()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MerchantStoreScoreResponseHandler(null, hideLoading, null, presenter),
                MerchantStoreErrorHandler(hideLoading, presenter)
            )
        // The subscription is handed to the presenter rather than kept here, which leaves
        // disposing of it to the presenter.
        presenter.addDisposable(disposable)
    }

    /**
     * Builds the text point/total in two appended pieces; for example, point 8 and total 10 give
     * 8, then /10. Each piece is followed by its own size, weight and color settings, and build()
     * then applies them to view.
     */
    fun formatPointText(point: Int, total: Int, view: TextView) {
        RichTextBuilder(view).apply {
            append(point.toString())
            textSize = 16
            bold = true
            color = getColor(R.color.textDefault)
            underline = true
            spanFlag = 2
            append("/$total")
            textSize = 12
            bold = true
            color = getColor(R.color.textHint)
            build()
        }
    }

    fun showScoreSummary(point: Int, total: Int, scoreView: TextView, totalView: TextView) {
        scoreView.text = point.toString()
        // The threshold comes from integer division. With total 9 it is 4, so point 3 uses
        // color_FF9B03_all and point 4 uses textDefault; with total 0 or 1 the threshold is 0, so
        // only a negative point gets the first color.
        val textColorId = if (point < total / 2)
            R.color.color_FF9B03_all else R.color.textDefault
        scoreView.setTextColor(getColor(textColorId))

        totalView.text = getString(R.string.d_total, total)
    }
}
