package com.dramerex.android.feature.level.lottery

import android.view.View
import backend.Backend
import com.airbnb.lottie.LottieAnimationView
import backend.LevelsArea
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import com.dramerex.android.R

/**
 * The cat lottery: the day's free draw offered from the stand-in, and a draw spends it there and
 * shows its prize; a vitality draw costs 50 EV, and below that only the app's message shows.
 */
@RunWith(RobolectricTestRunner::class)
class CatLotteryActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    @Test
    fun freeDrawSpendsTheDaysDraw() {
        val me = TestApp.signIn()
        val activity = TestApp.open<CatLotteryActivity>("/router/catLottery").get()
        val offered = activity.getString(com.dramerex.android.R.string.cat_free_btn_text, "1")
        TestApp.until(what = "the free draw offered") { activity.binding.catLotteryFreeBtn.text.toString() == offered }
        assertEquals(true, activity.binding.catLotteryFreeBtn.isEnabled)
        TestApp.tap(activity.binding.catLotteryFreeBtn)
        TestApp.until(what = "the draw on the stand-in") { synchronized(Backend.store()) { LevelsArea.freeDrawsUsed(Backend.store(), me) } == 1 }
        TestApp.until(what = "the draw's answer") { activity.presenter.state.networkIsDone }
        assertEquals(true, activity.presenter.state.networkIsSuccess)
        // The drawing animation's next loop closes its dialog and shows the prize.
        fun drawing() = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.catLottieView) != null }
        TestApp.until(what = "the drawing animation") { drawing()?.findViewById<LottieAnimationView>(R.id.catLottieView)?.composition != null }
        // Android makes a shown dialog's window visible, and with it the animation; Robolectric leaves the window gone.
        drawing()!!.window!!.decorView.viewRootImpl.dispatchAppVisibility(true)
        TestApp.until(what = "the prize shown") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.lotteryResText)?.isShown == true }
        assertEquals(null, drawing())
    }

    @Test
    fun vitalityDrawCostsFiftyEv() {
        val me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) { LevelsArea.setVitality(store, me, 60) }
        val activity = TestApp.open<CatLotteryActivity>("/router/catLottery").get()
        val offered = activity.getString(R.string.ev_50_to_draw, 1)
        TestApp.until(what = "the vitality draw offered") { activity.binding.catLotteryEvOpen.text.toString() == offered }
        TestApp.tap(activity.binding.catLotteryEvBtn)
        TestApp.until(what = "the draw's answer") { activity.presenter.state.networkIsDone }
        val won = activity.presenter.state.networkRes!!.ev
        assertEquals(60L - 50 + won, synchronized(store) { LevelsArea.vitality(store, me) })
    }

    @Test
    fun vitalityBelowFiftyEvLeavesTheDrawOff() {
        val me = TestApp.signIn()
        val store = Backend.store()
        synchronized(store) { LevelsArea.setVitality(store, me, 40) }
        val activity = TestApp.open<CatLotteryActivity>("/router/catLottery").get()
        TestApp.until(what = "the vitality shown") { activity.presenter.vitalityNum == 40L }
        // No EV draw is left today (the stand-in gives one a 50 EV), so the button is off and a tap draws nothing.
        assertEquals(false, activity.binding.catLotteryEvBtn.isEnabled)
        TestApp.tap(activity.binding.catLotteryEvBtn)
        TestApp.idle(300)
        assertEquals(40L, synchronized(store) { LevelsArea.vitality(store, me) })
        assertEquals(false, activity.presenter.state.networkIsDone)
    }
}
