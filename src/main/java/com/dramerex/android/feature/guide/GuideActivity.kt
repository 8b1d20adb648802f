/*
 * Shows a four-page image pager whose page changes swap which of two text buttons is visible, and
 * sends the user on from either button. onCreate builds the page list, then wires the same list
 * into GuideStepAdapter and GuidePageChangeListener, so both agree on which index is last. Both
 * text views report clicks to GuideClickHandler, which picks the main or login route from
 * isAppFlagSet and then finishes this activity. Errors on those click streams go to
 * ClickErrorLogger.
 */
package com.dramerex.android.feature.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.ext.activityViewBinding
import app.helper.setLightStatusBar
import app.helper.setTransparentStatusBar
import app.util2.ClickErrorLogger
import app.util2.isAppFlagSet
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.android.R
import com.dramerex.android.app.AbsCompatActivity
import com.dramerex.android.databinding.ActivityGuideBinding
import com.dramerex.android.entity.vo.GuideBean
import com.jakewharton.rxbinding3.view.clicks
import com.youth.banner.listener.OnPageChangeListener
import io.reactivex.functions.Consumer

@Route(path = "/router/guide")
class GuideActivity : AbsCompatActivity() {
    // Back navigation is disabled on the guide screen.
    override fun onBackPressed() {

    }

    private val binding by activityViewBinding(GuideBindingInflater)

    /**
     * Hands activityViewBinding the factory for ActivityGuideBinding, so the binding is built from
     * whatever LayoutInflater it passes in.
     */
    private object GuideBindingInflater : (LayoutInflater) -> ActivityGuideBinding {
        override fun invoke(layoutInflater: LayoutInflater): ActivityGuideBinding {
            return ActivityGuideBinding.inflate(layoutInflater)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setLightStatusBar(false)
        // The order of these entries is the page order, and the size sets the last index, which is
        // 3 here.
        val list = ArrayList<GuideBean>().apply {
            add(GuideBean(R.mipmap.guide_icon_1))
            add(GuideBean(R.mipmap.guide_icon_2))
            add(GuideBean(R.mipmap.guide_icon_3))
            add(GuideBean(R.mipmap.guide_icon_4))
        }
        binding.run {
            banner.setIndicator(indicator, false)
            banner.addBannerLifecycleObserver(this@GuideActivity)
            banner.setAdapter(GuideStepAdapter(list))
            // The listener gets the same list as the adapter, so its size - 1 check lines up with
            // the real last page.
            banner.addOnPageChangeListener(GuidePageChangeListener(binding, list))
            // Both text views subscribe to the same kind of handler, so skip and go lead to the
            // same place. The safe calls skip a view that is null in the binding.
            arrayOf(firstText, secondText).forEach {
                it?.clicks()?.subscribe(
                    GuideClickHandler<Unit>(
                        it,
                        this@GuideActivity
                    ), ClickErrorLogger
                )
            }
        }
    }

    private class GuidePageChangeListener(
        private val binding: ActivityGuideBinding,
        private val list: ArrayList<GuideBean>) : OnPageChangeListener
    {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // Only the last page shows the "go" button; the others show "skip".
        override fun onPageSelected(position: Int) {
            binding.run {
                // With four pages, position 3 shows secondText and hides firstText, while
                // positions 0 to 2 do the reverse.
                secondText.isVisible = position == list.size - 1
                firstText.isVisible = position != list.size - 1
            }
        }

    }

    /**
     * The handler reads only the activity, which it uses both for the flag check and to finish the
     * screen.
     */
    class GuideClickHandler<T>(
        private val view: View,
        private val activity: GuideActivity
    ) : Consumer<Unit> {
        override fun accept(t: Unit) {
            // If the flag is set the user goes to the main route. Otherwise they go to login,
            // which receives isFromWelcome = true.
            if (isAppFlagSet(activity)) {
                ARouter.getInstance().build("/router/main").navigation()
            } else {
                ARouter.getInstance().build("/router/login").withBoolean("isFromWelcome", true).navigation()
            }
            // Finishing after navigating keeps this guide off the back stack, so pressing back on
            // the next screen does not return here.
            activity.finish()
        }

    }

}
