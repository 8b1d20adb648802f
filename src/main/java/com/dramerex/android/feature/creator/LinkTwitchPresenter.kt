package com.dramerex.android.feature.creator

import com.dramerex.android.R
import com.dramerex.android.app.AbsPresenter
import com.dramerex.android.entity.dto.ApplyCreatorDTO
import app.account.PromotionApi
import app.creator.callback.FansRewardsCallback
import app.ext.responseAsync
import javax.inject.Inject

/**
 * Wraps PromotionApi's three creator-certification calls: query status, apply with a token, and
 * cancel. Each call shows loading first, routes error messages to showMessage, calls dismiss2 in
 * its last callback, and is registered through addDisposable. Apply and cancel both re-run
 * refreshAuthState on success, so the button follows the server.
 */
class LinkTwitchPresenter : AbsPresenter() {

    @Inject
    lateinit var merchantService: PromotionApi

    @Inject
    lateinit var view: FansRewardsCallback

    fun refreshAuthState() {
        view.showLoading()
        addDisposable(merchantService.getCreatorCertificationStatus().responseAsync({
            // The view is cast to LinkTwitchActivity to reach its binding and string and color
            // resources.
            with(view as LinkTwitchActivity) {
                // Captured here because inside with(binding), this refers to the binding, while
                // onCancelClick needs the activity.
                val activity = this
                with(binding) {
                    // A null or empty status means not linked, so the button becomes a filled
                    // "authorize" button that opens the authorize URL. Any non-empty value makes
                    // it an outlined "cancel" button that calls removeAuth.
                    if (it.isNullOrEmpty()) {
                        tvLinkTwitch.text = getString(R.string.authorize_your_twitch)
                        tvLinkTwitch.setTextColor(getColor(R.color.white))
                        tvLinkTwitch.setBackgroundResource(R.drawable.shape_7041e6_r_40)
                        tvLinkTwitch.setOnClickListener { v ->
                            LinkTwitchActivity.onAuthorizeClick(v)
                        }
                    } else {
                        tvLinkTwitch.text = getString(R.string.cancel_authorize)
                        tvLinkTwitch.setTextColor(getColor(R.color.color_AF93EF))
                        tvLinkTwitch.setBackgroundResource(R.drawable.shape_stroke_af93ef_w1_r40)
                        tvLinkTwitch.setOnClickListener { v ->
                            LinkTwitchActivity.onCancelClick(activity, v)
                        }
                    }
                }
            }
        }, { _, errorMsg -> view.showMessage(errorMsg) }, { view.dismiss2() }))
    }

    fun getTwitchId(token: String) {
        view.showLoading()
        // The token is wrapped in ApplyCreatorDTO.
        addDisposable(merchantService.applyCreator(ApplyCreatorDTO(token)).responseAsync(
            { refreshAuthState() },
            { _, errorMsg -> view.showMessage(errorMsg) },
            { view.dismiss2() }))
    }

    fun removeAuth() {
        view.showLoading()
        addDisposable(merchantService.cancelCreatorCertification().responseAsync(
            { refreshAuthState() },
            { _, errorMsg -> view.showMessage(errorMsg) },
            { view.dismiss2() }))
    }

}
