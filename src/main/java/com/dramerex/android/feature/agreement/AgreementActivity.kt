/*
 * User agreement screen. It sets the title from R.string.user_agreement and routes clicks on four
 * entries (terms of service, privacy policy, community guidelines, multimedia policy) to
 * AgreementLinkHandler.
 */
package com.dramerex.android.feature.agreement

import android.os.Bundle
import app.agreement.link.AgreementLinkHandler
import app.ext.activityViewBinding
import app.ext.showActivityTitleDefault
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Route
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityUserAgreementBinding
import com.jakewharton.rxbinding3.view.clicks

/**
 * 协议页面
 */
@Route(path = "/router/userAgreement")
class AgreementActivity : AbsCompatActivity() {
    private val binding by activityViewBinding { ActivityUserAgreementBinding.inflate(layoutInflater) }

    override fun onCreate(originState: Bundle?) {
        super.onCreate(originState)
        showActivityTitleDefault(this, R.string.user_agreement)
        // Each handler receives the clicked view, the whole binding and this activity; errors from
        // the click streams go to ClickErrorLogger.
        arrayOf(binding.termService, binding.privacyPolicy, binding.communityGuidelines, binding.multimediaPolicy).forEach {
            it?.clicks()?.subscribe(AgreementLinkHandler(it, binding, this), ClickErrorLogger)
        }
    }
}
