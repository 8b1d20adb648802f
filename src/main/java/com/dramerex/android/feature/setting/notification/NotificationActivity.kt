/*
 * Shows the notification settings screen and keeps five switches in step with two kinds of
 * storage. The email push, Epal recommendation and customer recommendation switches start from
 * AppUtils.currentUser flags. On a user press, they send the new value through presenter.server on
 * an IO thread, and consumer objects that receive the presenter handle the result on the main
 * thread. The order sound and IM sound switches are local only: they read and write inverted
 * "muted" flags in the "meet_sp" store and copy them into MessageFragment's static fields. Each
 * network subscription is handed to the presenter through addDisposable.
 */
package com.dramerex.android.feature.setting.notification

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.notification.callbacks.CustomerRecommendConsumer
import app.notification.callbacks.EmailPushConsumer
import app.notification.callbacks.EpalsRecommendConsumer
import app.notification.callbacks.NotificationErrorConsumer
import app.notification.callbacks.NotificationErrorLogConsumer
import app.notification.callbacks.NotificationErrorRetryConsumer
import app.notification.callbacks.CustomerRecommendHideLoadingAction
import app.notification.callbacks.EpalRecommendHideLoadingAction
import app.notification.callbacks.NotificationView
import app.model.user.AppUtils
import app.helper.DataStoreHelper
import app.helper.PreferencesStore
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityNotificationBinding
import com.dramerex.android.entity.dto.BaseInfoDTO
import com.dramerex.android.entity.dto.ClientRecommendSwitchDTO
import com.dramerex.android.entity.dto.EpalRecommendedSwitchDTO
import com.dramerex.android.feature.message.MessageFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.ext.activityViewBinding
import app.ext.showActivityTitle

@Route(path = "/router/notification")
class NotificationActivity : AbsDaggerCompatActivity(), NotificationView {
    @Inject
    lateinit var presenter: NotificationPresenter

    val binding by activityViewBinding(ActivityNotificationBinding::inflate)

    /**
     * Runs on every check change of orderSoundSwitch, pressed or not; for example, turning the
     * switch off (normalBg false) stores muted = true.
     */
    private fun onOrderSoundChanged(button: CompoundButton, normalBg: Boolean) {
        // The stored flag is the inverse of the switch state: it means "muted".
        val muted = normalBg.not()
        // Writes synchronously under the same store and key that onCreate reads back with
        // PreferencesStore.getBoolean, so the switch reopens in the saved state.
        DataStoreHelper.putDataSync(
            this,
            "meet_sp",
            "com.dramerex.order_sound",
            muted
        )
        // Keeps MessageFragment's static flag equal to the stored value without a re-read.
        MessageFragment.orderSoundMuted = muted
    }

    /**
     * Same scheme as the order sound handler, applied to imSoundSwitch and the
     * "com.dramerex.im_sound" key.
     */
    private fun onImSoundChanged(button: CompoundButton, normalBg: Boolean) {
        // The stored flag is the inverse of the switch state: it means "muted".
        val muted = normalBg.not()
        DataStoreHelper.putDataSync(
            this,
            "meet_sp",
            "com.dramerex.im_sound",
            muted
        )
        MessageFragment.messageSoundMuted = muted
    }


    private fun onEmailPushChanged(button: CompoundButton?, isChecked: Boolean) {
        // Only changes made while the button is pressed reach the server; changes set from code,
        // or a null button, send nothing.
        if (button?.isPressed == true) {
            val baseInfoDTO = BaseInfoDTO().apply {
                emailPushEnabled = isChecked
            }
            // The request runs on Schedulers.io() and its result is observed on the main thread;
            // EmailPushConsumer gets the requested value and the presenter, and errors go to
            // NotificationErrorRetryConsumer with no hide-loading action.
            val disposable = presenter.server.setEmailPushEnabled(baseInfoDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EmailPushConsumer<Any>(null, null, null, emailPushEnabled = isChecked, presenter = presenter),
                    NotificationErrorRetryConsumer<Throwable>(null, presenter = presenter)
                )

            // Registers the subscription with the presenter instead of holding it in the activity.
            presenter.addDisposable(disposable)
        }
    }

    private fun onEpalRecommendChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button?.isPressed == true) {
            val recommendedSwitchDTO = EpalRecommendedSwitchDTO(isChecked)
            val api = presenter.server.setEpalsRecommendEnabled(recommendedSwitchDTO)
            // One hide-loading action instance is passed to both the success consumer and the
            // error consumer, so either outcome is given the same action.
            val hideLoading = EpalRecommendHideLoadingAction(presenter)
            val disposable = api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EpalsRecommendConsumer<Any>(
                        null, hideLoading, null, epalsRecommendEnabled = isChecked, presenter = presenter
                    ), NotificationErrorConsumer<Throwable>(
                        hideLoading,
                        presenter = presenter
                    )
                )
            presenter.addDisposable(disposable)
        }
    }

    /**
     * Follows the Epal handler step for step, except that errors go to
     * NotificationErrorLogConsumer.
     */
    private fun onClientRecommendChanged(button: CompoundButton?, isChecked: Boolean) {
        if (button?.isPressed == true) {
            val recommendSwitchDTO = ClientRecommendSwitchDTO(isChecked)
            val api = presenter.server.setCustomerRecommendEnabled(recommendSwitchDTO)
            val hideLoading = CustomerRecommendHideLoadingAction(presenter)
            val disposable = api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CustomerRecommendConsumer<Any>(
                        null,
                        hideLoading,
                        null,
                        customerRecommendEnabled = isChecked,
                        presenter = presenter
                    ),
                    NotificationErrorLogConsumer<Throwable>(
                        hideLoading,
                        presenter = presenter
                    )
                )

            presenter.addDisposable(disposable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showActivityTitle(this, R.string.notification, true)

        // Email push notification.
        binding.emailSubscriptionsSwitch.isChecked = AppUtils.currentUser.emailPushEnabled
        // The switch is set before the listener is attached, so loading the current user's value
        // does not fire a request.
        binding.emailSubscriptionsSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onEmailPushChanged(button, isChecked)
        }

        // Recommendation of Epals.
        binding.epalRecommendSetLayout.visibility = View.VISIBLE
        binding.epalRecommendSwitch.isChecked = AppUtils.currentUser.epalsRecommendEnabled
        binding.epalRecommendSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onEpalRecommendChanged(button, isChecked)
        }

        // Only approved users get the customer recommendation switch.
        if (AppUtils.currentUser.isApproved()) {
            binding.clientRecommendSetLayout.visibility = View.VISIBLE
            // The switch is only initialised and wired for approved users; for others the layout
            // is GONE and no listener is attached.
            binding.clientRecommendSwitch.isChecked = AppUtils.currentUser.customerRecommendEnabled
            binding.clientRecommendSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                onClientRecommendChanged(
                    button,
                    isChecked
                )
            }
        } else binding.clientRecommendSetLayout.visibility = View.GONE
        // The stored value means muted and defaults to false, so with nothing saved the switch
        // shows checked (false.not() = true).
        binding.orderSoundSwitch.isChecked =
            PreferencesStore.getBoolean(this, "meet_sp", "com.dramerex.order_sound", false)
                .not()
        binding.orderSoundSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onOrderSoundChanged(
                button,
                isChecked
            )
        }
        // Same inversion for the IM sound flag.
        binding.imSoundSwitch.isChecked =
            PreferencesStore.getBoolean(this, "meet_sp", "com.dramerex.im_sound", false)
                .not()
        binding.imSoundSwitch.setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
            onImSoundChanged(
                button,
                isChecked
            )
        }
    }
}
