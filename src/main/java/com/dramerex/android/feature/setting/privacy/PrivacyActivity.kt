/*
 * Shows the user's privacy switches and sends each change the user makes by touch to the server.
 * onCreate sets every switch from AppUtils.currentUser before attaching its listener, so the
 * starting values send no request. Each listener then calls one private handler. Every handler
 * follows the same path: show the presenter's loading view, build a request body, call the
 * matching userService method on the io scheduler, and deliver the result on the main thread to a
 * response handler and an error handler that share one hide-loading action. The presenter supplies
 * the view, the service and the disposable store, and it is registered to observe this activity's
 * lifecycle.
 */
package com.dramerex.android.feature.setting.privacy

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.view.isVisible

import app.util.CommonUtils
import app.model.user.AppUtils
import app.setting.privacy.callback.BirthdayErrorHandler
import app.setting.privacy.callback.BirthdayVisibleResponseHandler
import app.setting.privacy.callback.BuyerGuardianErrorHandler
import app.setting.privacy.callback.BuyerGuardianResponseHandler
import app.setting.privacy.callback.IncognitoAccessResponseHandler
import app.setting.privacy.callback.IncognitoErrorHandler
import app.setting.privacy.callback.LiveSyncErrorHandler
import app.setting.privacy.callback.LiveSyncResponseHandler
import app.setting.privacy.callback.SellerGuardianHideLoadingAction
import app.setting.privacy.callback.PrivacyView
import app.setting.privacy.callback.TopListHideLoadingAction
import app.setting.privacy.callback.IncognitoAccessHideLoadingAction
import app.setting.privacy.callback.BirthdayVisibleHideLoadingAction
import app.setting.privacy.callback.SellerGuardianErrorHandler
import app.setting.privacy.callback.SellerGuardianResponseHandler
import app.setting.privacy.callback.BuyerGuardianHideLoadingAction
import app.setting.privacy.callback.TopListErrorHandler
import app.setting.privacy.callback.TopListHideResponseHandler
import app.setting.privacy.callback.LiveSyncHideLoadingAction
import app.ext.activityViewBinding
import app.ext.showActivityTitle

import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityPrivacyBinding
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.dto.LiveSyncDTO

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * 隐私界面
 */
@Route(path = "/router/privacy")
class PrivacyActivity : AbsDaggerCompatActivity(), PrivacyView {

    /**
     * Delegate built from the generated inflate function; every view reference in this class goes
     * through it.
     */
    val binding: ActivityPrivacyBinding by activityViewBinding(
        ActivityPrivacyBinding::inflate,
    )

    /**
     * lateinit, so it must be injected by the time onCreate reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenter: PrivacyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered first, so the presenter observes the lifecycle before any listener below can
        // start a request.
        lifecycle.addObserver(presenter)
        showActivityTitle(this, R.string.privacy, true)

        // The switch holds the inverse of the stored flag, so birthdayVisibleEnabled true leaves
        // the hide-birthday switch unchecked.
        binding.hideBirthdaySwitch.isChecked = !AppUtils.currentUser.birthdayVisibleEnabled

        binding.hideBirthdaySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onBirthdayVisibleChanged(buttonView, isChecked)
        }

        // Runs only when currentUser is non-null; otherwise the live-sync row keeps the visibility
        // from its layout and the switch keeps its default state.
        AppUtils.currentUser?.run {
            binding.liveSyncLayout.visibility = if (creator) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.liveSyncSwitch.isChecked = liveIsSync
        }
        binding.liveSyncSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onLiveSyncChanged(buttonView, isChecked)
        }

        binding.incognitoSwitch.isChecked = AppUtils.currentUser.incognitoAccess
        binding.incognitoSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onIncognitoChanged(buttonView, isChecked)
        }
        binding.rankingSwitch.isChecked = AppUtils.currentUser.topListHideEnabled
        binding.rankingSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onTopListHideChanged(buttonView, isChecked)
        }
        // The seller guardian text and switch are shown only for approved users; a null user
        // counts as not approved, and the switch then starts unchecked.
        binding.epalKnightContent.isVisible = AppUtils.currentUser?.isApproved() ?: false
        binding.epalKnightSwitch.isVisible = AppUtils.currentUser?.isApproved() ?: false
        binding.epalKnightSwitch.isChecked = AppUtils.currentUser?.sellerGuardianEnabled ?: false
        binding.epalKnightSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSellerGuardianChanged(buttonView, isChecked)
        }
        binding.knightSwitch.isChecked = AppUtils.currentUser?.buyerGuardianEnabled ?: false
        binding.knightSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onBuyerGuardianChanged(buttonView, isChecked)
        }
        // The clicked view is passed on but not used; the click only opens the blacklist route.
        binding.blackLayout.setOnClickListener {
            onBlacklistClicked(it)
        }
    }


    /**
     * The listener fires when the switch is set from code as well as when it is touched; the
     * isPressed check lets only a touch send a request, so setting isChecked from code sends
     * nothing.
     */
    private fun onTopListHideChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            // A fresh body with only the enabled field set; its other fields keep whatever
            // defaults BaseInfoDTO gives them.
            val baseInfoDTO = BaseInfoDTO()
            baseInfoDTO.enabled = isChecked
            presenter.view.showLoading()
            // One action object goes to both the response handler and the error handler, so the
            // loading view shown above is closed on success and on error.
            val hideLoading = TopListHideLoadingAction(presenter)
            // Four-argument RxJava subscribe: onNext, onError, a no-op onComplete and a no-op
            // onSubscribe. The returned Disposable is handed to the presenter.
            presenter.addDisposable(
                presenter.userService.updateTopListHide(baseInfoDTO)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        TopListHideResponseHandler(null, hideLoading,
                            null, isChecked, presenter),
                        TopListErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }

    /**
     * Same path as the top-list handler, but the body sets sellerGuardianEnabled, and the touched
     * value goes to SellerGuardianResponseHandler.
     */
    private fun onSellerGuardianChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            val baseInfoDTO = BaseInfoDTO()
            baseInfoDTO.sellerGuardianEnabled = isChecked
            presenter.view.showLoading()
            val hideLoading = SellerGuardianHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.userService.updateSellerGuardian(baseInfoDTO)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        SellerGuardianResponseHandler(null, hideLoading,
                            null, isChecked, presenter),
                        SellerGuardianErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }

    /**
     * Same path again, setting only buyerGuardianEnabled in the body and passing isChecked to
     * BuyerGuardianResponseHandler.
     */
    private fun onBuyerGuardianChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            val baseInfoDTO = BaseInfoDTO()
            baseInfoDTO.buyerGuardianEnabled = isChecked
            presenter.view.showLoading()
            val hideLoading = BuyerGuardianHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.userService.updateBuyerGuardian(baseInfoDTO)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        BuyerGuardianResponseHandler(null, hideLoading,
                            null, isChecked, presenter),
                        BuyerGuardianErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }

    private fun onBlacklistClicked(v: View) {
        CommonUtils.navigateRoute("/router/blacklist", "path", "/router/blacklist")
    }

    /**
     * This is the only handler whose request value is not the switch state itself.
     */
    private fun onBirthdayVisibleChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            // the switch means "hide", the server field means "visible"
            val b = !isChecked
            val baseInfoDTO = BaseInfoDTO()
            baseInfoDTO.birthdayVisibleEnabled = b
            presenter.view.showLoading()
            val hideLoading = BirthdayVisibleHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.userService.updateBirthdayVisible(baseInfoDTO)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        BirthdayVisibleResponseHandler(null, hideLoading,
                            null, b, presenter),
                        BirthdayErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }

    /**
     * Unlike the others, this sends a LiveSyncDTO built straight from isChecked instead of a
     * BaseInfoDTO. Its response handler takes the presenter before the flag, which is the reverse
     * of the order the other handlers use.
     */
    private fun onLiveSyncChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Reached only for creators, since only they see the row, and only on a touch.
        if (buttonView.isPressed) {
            presenter.view.showLoading()
            val hideLoading = LiveSyncHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.userService.updateLiveSync(LiveSyncDTO(isChecked))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        LiveSyncResponseHandler(
                            null, hideLoading,
                            null, presenter, isChecked
                        ),
                        LiveSyncErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }

    private fun onIncognitoChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        // Unlike birthday, incognitoAccess is sent in the switch's own sense: checked means true
        // in the body and in the value given to IncognitoAccessResponseHandler.
        if (buttonView.isPressed) {
            val baseInfoDTO = BaseInfoDTO()
            baseInfoDTO.incognitoAccess = isChecked
            presenter.view.showLoading()
            val hideLoading = IncognitoAccessHideLoadingAction(presenter)
            presenter.addDisposable(
                presenter.userService.updateIncognito(baseInfoDTO)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        IncognitoAccessResponseHandler(null, hideLoading,
                            null, isChecked, presenter),
                        IncognitoErrorHandler<Any>(hideLoading, presenter),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )
        }
    }
}
