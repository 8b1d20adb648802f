/*
 * Screen for linking a creator account to Twitch, with its state and actions handled by the
 * injected presenter. On create it adds the presenter as a lifecycle observer and asks it for the
 * current authorization state. Authorizing opens the in-app browser route. A returned
 * OnTwitchTokenCode event hands its code back to the presenter.
 */
package com.dramerex.android.feature.creator

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityLinkTwitchBinding
import com.dramerex.android.event.OnTwitchTokenCode
import app.creator.callback.FansRewardsCallback
import app.ext.activityViewBinding
import app.ext.showTitleWithBackDefault
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/router/creatorLinkTwitch")
class LinkTwitchActivity : AbsDaggerCompatActivity(), FansRewardsCallback {

    val binding by activityViewBinding(ActivityLinkTwitchBinding::inflate)

    @Inject
    lateinit var presenter: LinkTwitchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(presenter)

        showTitleWithBackDefault("")
        // The button has no label or listener until this request's success callback fills them in.
        presenter.refreshAuthState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getTwitchCode(onTwitchTokenCode: OnTwitchTokenCode) {
        // Runs on the main thread; the code is sent as the apply token, and a successful apply
        // triggers a fresh state query.
        presenter.getTwitchId(onTwitchTokenCode.code)
    }

    companion object {
        fun onCancelClick(activity: LinkTwitchActivity, v: View) {
            activity.presenter.removeAuth()
        }

        fun onAuthorizeClick(v: View) {
            // The authorize request asks for a token response with the user:read:broadcast scope.
            val url =
                "https://id.twitch.tv/oauth2/authorize?client_id=YOUR_TWITCH_CLIENT_ID&redirect_uri=https://www.app.example/link/auth/twitch&response_type=token&scope=user:read:broadcast"
            ARouter.getInstance().build("/router/browser").withString("title", "")
                .withBoolean("needTitle", true).withString("url", url).navigation()
        }
    }


}
