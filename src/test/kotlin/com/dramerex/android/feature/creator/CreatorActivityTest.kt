/*
 * Opens the creator center and reads the period line of its second fragment, FansRewardsFragment.
 * Once the line starts with "Period: ", the test checks that the day count in it is at most 31,
 * the most days any month can have left.
 */
package com.dramerex.android.feature.creator

import com.dramerex.android.TestApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The creator center: the fans rewards' period counts down to the end of the month. */
@RunWith(RobolectricTestRunner::class)
class CreatorActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
        TestApp.signIn()
    }

    @Test
    fun theRewardsPeriodCountsDownTheMonth() {
        val activity = TestApp.open<CreatorActivity>("/router/creator").get()
        val fans = activity.fragments[1] as FansRewardsFragment
        // runCatching yields an empty string while tvTime cannot be read yet, so polling before
        // the view exists does not throw.
        val period = { runCatching { fans.tvTime.text.toString() }.getOrDefault("") }
        TestApp.until(8000, "the period") { period().startsWith("Period: ") }
        val days = Regex("Period: (\\d+) day").find(period())!!.groupValues[1].toInt()
        assertTrue(period(), days <= 31)
    }
}
