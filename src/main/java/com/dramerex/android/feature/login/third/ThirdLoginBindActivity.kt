/*
 * Shows the screen reached after a third-party sign-in, where the user either links that identity
 * to an existing account or registers a new one with it. The routed thirdId and thirdType label
 * the screen and are passed on unchanged, to the /router/thirdBind route or to
 * ThirdLoginBindPresenter. The presenter observes the activity lifecycle, and the activity
 * finishes once an OnLoginStatusChanged event reaches it.
 */
package com.dramerex.android.feature.login.third

import android.os.Bundle

import app.api.PaymentTypeNames
import app.login.third.ThirdLoginListener
import app.util2.ClickErrorLogger
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityThirdLoginBindBinding
import com.dramerex.android.event.OnLoginStatusChanged
import com.jakewharton.rxbinding3.view.clicks

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

@Route(path = "/router/thirdLoginBind")
class ThirdLoginBindActivity : AbsDaggerCompatActivity(), ThirdLoginListener {

    @Autowired
    @JvmField
    var thirdId = ""

    @Autowired
    @JvmField
    var thirdType = ""

    private val binding: ActivityThirdLoginBindBinding by activityViewBinding(ActivityThirdLoginBindBinding::inflate)

    @Inject
    lateinit var presenter: ThirdLoginBindPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(presenter)
        // Fills thirdId and thirdType from the route arguments; this must run before the next
        // line, which reads thirdType to build the label.
        ARouter.getInstance().inject(this)
        binding.bindAccountText.text = getString(R.string.bind_account_text, PaymentTypeNames.getPaymentTypeName(thirdType))
        // Toolbar with a blank title and the default back button
        showTitleWithBackDefault(" ")
        arrayOf(binding.accountBind, binding.accountRegister).filterNotNull().forEach { v ->
            v.clicks()
                    .subscribe({
                        // Picks the action by comparing the clicked view with each binding view.
                        when (v) {
                            binding.accountBind -> {
                                ARouter.getInstance().build("/router/thirdBind").withString("thirdId", thirdId)
                                        .withString("thirdType", thirdType).navigation()
                            }
                            binding.accountRegister -> {
                                presenter.doThirdLogin(thirdId, thirdType)
                            }
                        }
                    }, ClickErrorLogger)
        }
    }

    @Subscribe
    fun onLoginStatusChanged(event: OnLoginStatusChanged) {
        finish()
    }
}
