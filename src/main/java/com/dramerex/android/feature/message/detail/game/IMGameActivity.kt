/*
 * Hosts the skill-sending screen for the user in the routed "receiveUser" extra. The screen is
 * reached through the "/router/IMGame" route. It sets a close button and title, and places
 * IMGameFragment in imGameGroup. It registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.dramerex.android.feature.message.detail.game

import android.os.Bundle
import app.ext.activityViewBinding
import app.ext.overrideSlideOutTransition
import app.ext.registerSubscriber
import app.ext.showFragment
import app.ext.unregisterSubscriber
import app.helper.setTransparentStatusBar
import app.util2.ClickErrorLogger
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityImGameBinding
import com.dramerex.android.entity.response.User
import com.jakewharton.rxbinding3.view.clicks
import org.greenrobot.eventbus.EventBus

@Route(path = "/router/IMGame")
class IMGameActivity : AbsCompatActivity() {

    @Autowired(name = "receiveUser")
    @JvmField
    var user: User? = null

    private val binding by activityViewBinding(ActivityImGameBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the user check below, because it is what fills user from
        // the route extras.
        ARouter.getInstance().inject(this)
        setTransparentStatusBar(this)

        EventBus.getDefault().registerSubscriber(this)

        binding.imGameClose.clicks().subscribe({
            onBackPressed()
        }, ClickErrorLogger)
        binding.imGameTitle.text = getString(R.string.services)

        // With no user, the container stays empty and only the close button and title are shown.
        user?.let {
            showFragment(this, R.id.imGameGroup, 0, IMGameFragment.newInstance(it))
        }
    }

    override fun finish() {
        super.finish()
        // The slide-out transition comes after super.finish, so the onSkillSent path also
        // animates.
        overrideSlideOutTransition(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
    }
}
