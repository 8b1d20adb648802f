/*
 * Runs the account settings screen: it inflates its views through BindingInflater, loads user info
 * from the presenter on creation and again whenever an OnBindStatusChanged event arrives, and
 * routes clicks on the phone, email and password rows to PopClickHandler. Deleting the account
 * goes from the overflow menu item to a confirmation dialog, then to onDeleteAccountConfirmed,
 * which picks EMAIL or MOBILE from the current user's registerType and asks the presenter to send
 * a code. sendCode, the AccountListener callback, then opens VerificationActivity. Unbinding goes
 * from showUnbindDialog to sendUnbindVerificationCode. The pop field holds the info popup that
 * PopClickHandler creates and dismisses.
 */
package com.dramerex.android.feature.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.account.flow.AccountListener
import app.account.flow.AccountHideLoadingAction
import app.account.flow.SendCodeConsumer
import app.account.flow.SendCodeErrorConsumer
import app.ext.activityViewBinding
import app.helper.setStatusBarColor
import app.model.user.AppUtils
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.LayoutBindAccountPopBinding
import com.dramerex.android.entity.dto.VerificationCodeDTO
import com.dramerex.android.event.OnBindStatusChanged
import com.dramerex.android.feature.verification.VerificationActivity
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * ARouter registers this activity under the path "/router/account", so navigation by that route
 * opens it.
 */
@Route(path = "/router/account")
class AccountActivity : AbsDaggerCompatActivity(), AccountListener {
    /**
     * Every method here dereferences this lateinit property, so it must be injected before
     * onCreate runs its body; reading it earlier throws.
     */
    @Inject
    lateinit var presenter: AccountPresenter
    /**
     * Created through BindingInflater, which throws NullPointerException if the layout lacks any
     * required view.
     */
    val binding by activityViewBinding(BindingInflater)

    @JvmField
    var pop:PopupWindow? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As a lifecycle observer, the presenter receives this activity's lifecycle callbacks.
        presenter.let { lifecycle.addObserver(it) }
        setStatusBarColor(this, getColor(R.color.pageWhiteBackground))//沉浸式
        binding.accountToolbar.setNavigationOnClickListener{onBackClicked(it)}
        // The overflow menu is anchored to the accountMenu icon and filled from
        // R.menu.account_menu.
        val popup = PopupMenu(this, binding.accountMenu)
        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.account_menu, popup.menu)
        val deleteAccount = popup.menu.findItem(R.id.delete_account)
        // Clicks on the delete item open the confirmation dialog and errors are only logged. If
        // the menu has no such item, the safe call skips the subscription.
        deleteAccount?.clicks()?.subscribe(this::showDeleteAccountDialog,this::onDeleteAccountError)
        // Each tap on accountMenu shows the same PopupMenu through PopupMenuShower.
        listOf(binding.accountMenu).forEach{
            it?.let { v ->
                it.clicks()
                    .subscribe( PopupMenuShower( v,popup), ClickErrorLogger)
            }
        }

        // Initial load; onBindStatusChanged repeats it after a bind or unbind.
        presenter.loadUserInfo()
        //弹框模板
        val bindingPop =LayoutBindAccountPopBinding.inflate(layoutInflater)
        val popRoot = bindingPop.root
        // Each of these views gets its own PopClickHandler, which picks its action by comparing
        // its view against the bindings.
        listOf(binding.phoneBind,binding.emailBind,binding.passwordChange,binding.phoneTitle,binding.emailTitle,bindingPop.close)
            .forEach{
                it?.let { v ->
                    it.clicks()
                        .subscribe(PopClickHandler(v,bindingPop,this,binding,popRoot), ClickErrorLogger)
                }
            }
    }

    /**
     * 显示删除账号的确认对话框
     */
    private fun showDeleteAccountDialog(
        @Suppress("UNUSED_PARAMETER") it1: Unit
    ) {
        // The positive button is recolored after show(), because AlertDialog only creates its
        // buttons once the dialog is shown.
        AlertDialog.Builder(this@AccountActivity, R.style.Epal_Dialog)
            .setTitle(R.string.dialog_warning)
            .setMessage(R.string.dialog_message_delete_account)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { dialog, which ->
                onDeleteAccountConfirmed(dialog, which)
            }
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.wrong_color))
    }

    /**
     * 删除账号点击事件出错时记录日志
     *
     * @param e 例外情況
     */
    private fun onDeleteAccountError(e:Throwable){
        Timber.e("deleteAccount ex - ${e.localizedMessage}")
    }

    /**
     * Sends a code to the account being unbound. The dialog arguments are passed in but not read.
     */
    private fun sendUnbindVerificationCode(
        isPhone: Boolean,
        account: String,
        di: DialogInterface,
        i: Int
    ) {
        // The same mediaType string goes into the request and to SendCodeConsumer.
        val mediaType = if (isPhone) "MOBILE" else "EMAIL"

        val presenter = this.presenter
        // Loading shows before the request, and the same hideLoading action goes to both the
        // success and the error consumer.
        presenter.view.showLoading()
        val hideLoading = AccountHideLoadingAction(presenter)
        // The request runs on the io scheduler and results arrive on the main thread. The
        // disposable is handed to the presenter to track.
        presenter.userService
            .sendBizVerificationCode(VerificationCodeDTO().apply {
                sendKey = account
                bizType = "UN_BIND_ACCOUNT_VERIFICATION_CODE"
                this.mediaType = mediaType
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SendCodeConsumer(null, hideLoading, null, presenter, mediaType, account),
                SendCodeErrorConsumer(hideLoading, presenter)
            )
            .also { presenter.addDisposable(it) }
    }

    /**
     * PopClickHandler calls this with the phone or email text shown on screen. isPhone picks the
     * title and message, and confirming sends the unbind code.
     */
    fun showUnbindDialog(account: String, isPhone: Boolean) {
        AlertDialog.Builder(this@AccountActivity, R.style.Epal_Dialog)
            .setTitle(
                getString(
                    if (isPhone) R.string.unbind_phone_title else R.string.unbind_email_title
                )
            )
            .setMessage(
                if (isPhone) {
                    getString(R.string.unbind_phone_content, account)
                } else {
                    getString(R.string.unbind_email_content, account)
                }
            )
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.unbind) { dialog: DialogInterface, which: Int ->
                sendUnbindVerificationCode(isPhone, account, dialog, which)
            }
            .show()
    }

    private fun onDeleteAccountConfirmed(
        @Suppress("UNUSED_PARAMETER") di: DialogInterface,
        @Suppress("UNUSED_PARAMETER") i: Int
    ) {
        // registerType "E" sends by EMAIL and "M" by MOBILE. "T" prefers a non-blank email, then a
        // non-blank mobile, and shows a notice if neither exists. Any other value does nothing.
        val user = AppUtils.getCurrentUser()
        // 按注册方式选择验证方式
        when (user.registerType) {
            "E" -> {
                presenter.sendVerificationCode("EMAIL")
            }
            "M" -> {
                presenter.sendVerificationCode("MOBILE")
            }
            "T" -> {
                if (!user.email.isNullOrBlank()) {
                    presenter.sendVerificationCode("EMAIL")
                } else if (!user.mobile.isNullOrBlank()) {
                    presenter.sendVerificationCode("MOBILE")
                } else {
                    AlertDialog.Builder(this@AccountActivity, R.style.Epal_Dialog)
                        .setTitle(R.string.dialog_notice)
                        .setMessage(R.string.can_not_delete_account_text)
                        .setNegativeButton(R.string.ok, null)
                        .show()
                }
            }
        }

    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") it: View) {
        onBackPressed()
    }

    /**
     * EventBus subscriber that reloads the user info so the bind state on screen is refreshed.
     */
    @Subscribe
    fun onBindStatusChanged(@Suppress("UNUSED_PARAMETER") event: OnBindStatusChanged) {
        presenter.loadUserInfo()
    }

    /**
     * The delete-account code was sent to sendKey; the code is checked on the verification screen.
     */
    override fun sendCode(sendKey: String, type: String) {
        // Forwards sendKey and type to the verification screen along with the constant 4.
        VerificationActivity.startVerification(4, sendKey, type = type)
    }

    /**
     * Returns the current popup, or throws UninitializedPropertyAccessException if no title has
     * been tapped yet.
     */
    fun getPopupWindow() :PopupWindow{
        if (pop != null){
            return pop!!
        }
        throw UninitializedPropertyAccessException("lateinit property pop has not been initialized")
    }
}
