/*
 * Drives a seller's profile screen under Robolectric to check its guardians tab. The first test
 * seeds a paid order through OrdersSeed, then reads the tab's ranked rows and its header. The
 * second test taps the rank row and checks which activity starts. Both tests build their data
 * first and open the profile by route. They then wait for the EpalKnightFragment and make its
 * pager page current before reading or tapping anything in it.
 */
package com.dramerex.android.feature.explore.knight

import backend.Backend
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankActivity
import com.dramerex.android.feature.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An e-pal's guardians tab: the buyers who paid the e-pal, ranked by what they paid, and the e-pal's place. */
@RunWith(RobolectricTestRunner::class)
class EpalKnightFragmentTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun theGuardiansTabRanksTheBuyersOfTheEpal() {
        val seller = OrdersSeed.account("seller@example.com", "Seller")
        // authStatus is written to the seller's profile under the store's lock, as the other
        // direct store writes in these tests are.
        synchronized(Backend.store()) { seller.profile.addProperty("authStatus", 2) }
        val buyer = OrdersSeed.account("buyer@example.com", "Buyer")
        val skill = OrdersSeed.skill(seller, 1, "Duo", 300L)
        OrdersSeed.approve(skill)
        OrdersSeed.credit(buyer, 10_000)
        val orderNo = OrdersSeed.paidOrder(buyer, skill)
        // The expected total is read back from the stored order's priceReal instead of being
        // assumed from the skill's listed 300.
        val paid = OrdersSeed.order(orderNo)["priceReal"].asLong

        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", seller.id) }.get()
        TestApp.until(5000, "the guardians tab") { profile.fragments.any { it is EpalKnightFragment } }
        val knights = profile.fragments.first { it is EpalKnightFragment } as EpalKnightFragment
        profile.binding.vpContainer.currentItem = profile.fragments.indexOf(knights)
        // fragments index 0 is the 7-day list and index 1 the 30-day list, going by the wait
        // labels here and below.
        TestApp.until(5000, "the 7-day guardians") { knights.fragments[0].adapter.data.isNotEmpty() }

        val row = knights.fragments[0].adapter.data.single()
        // With one buyer and one paid order, single() requires exactly one row: that buyer at rank
        // 1, with the whole paid amount as guardTotalNum.
        assertEquals(listOf(buyer.id, 1, paid), listOf(row.userId, row.rank, row.guardTotalNum))
        // The header shows the seller's name, and the rank_100 string formatted with 1.
        assertEquals(listOf("Seller", knights.getString(R.string.rank_100, 1)),
                listOf(knights.binding.tvRankTitle.text.toString(), knights.binding.tvRankSubtitle.text.toString()))
        // This only waits for the 30-day list to fill; it makes no assertion on its row.
        TestApp.until(5000, "the 30-day guardians") { knights.fragments[1].adapter.data.isNotEmpty() }
    }

    @Test
    fun theRankRowOpensTheGuardianRanking() {
        val seller = OrdersSeed.account("seller@example.com", "Seller")
        synchronized(Backend.store()) { seller.profile.addProperty("authStatus", 2) }
        TestApp.signIn()
        val profile = TestApp.open<UserProfileActivity>("/router/userProfile") { it.withInt("userId", seller.id) }.get()
        TestApp.until(5000, "the guardians tab") { profile.fragments.any { it is EpalKnightFragment } }
        val knights = profile.fragments.first { it is EpalKnightFragment } as EpalKnightFragment
        profile.binding.vpContainer.currentItem = profile.fragments.indexOf(knights)
        // The view check comes first, so binding is only read once the fragment has a view.
        TestApp.until(5000, "the rank row") { knights.view != null && knights.binding.lEpalKnightRank.isShown }
        // Drains every start intent already recorded, such as the profile's own, so that started()
        // afterwards sees only the one fired by the tap.
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(knights.binding.lEpalKnightRank)
        assertEquals(EpalGuardianRankActivity::class.java.name, TestApp.started("the ranking").component!!.className)
    }
}
