package com.dramerex.android.feature.level.lottery

import backend.Backend
import backend.LevelsArea
import com.dramerex.android.TestApp
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cat lottery: the day's free draw offered from the stand-in, and a draw spends it there. */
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
        activity.binding.catLotteryFreeBtn.performClick()
        TestApp.until(what = "the draw on the stand-in") { synchronized(Backend.store()) { LevelsArea.freeDrawsUsed(Backend.store(), me) } == 1 }
        TestApp.until(what = "the draw's answer") { activity.presenter.state.networkIsDone }
        assertEquals(true, activity.presenter.state.networkIsSuccess)
    }
}
