/*
 * Checks MeFragment on the fourth tab of MainActivity: the user's card, its rows that start other
 * screens, the visitor count, the unread order mark, the merchant level and shop block, the online
 * status and the cat float. start does not sign in, so each test signs in itself or through
 * signInAsASellerWithAServedOrder, after seeding the backend store as needed. openMe opens the
 * main route, taps the fourth tab and takes the fragment at pager index 3. Before taps that start
 * screens, the queue of started intents is emptied so that the next one read belongs to that tap.
 */
package com.dramerex.android.feature.me

import android.widget.TextView
import androidx.core.view.isVisible
import backend.Backend
import backend.OrdersSeed
import backend.ProfilesArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.follow.FollowFragment
import com.dramerex.android.feature.follow.FollowTabActivity
import com.dramerex.android.feature.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.lzf.easyfloat.EasyFloat
import com.dramerex.android.feature.main.MainPagerAdapter
import com.dramerex.android.feature.order.OrdersTabActivity
import com.dramerex.android.feature.setting.SettingActivity
import com.dramerex.android.feature.wallet.WalletTabActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The me tab of the main screen: the signed-in user's card, and its rows opening other screens. */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun showsTheUserAndOpensSettings() {
        // The signed-in account gives the nickname the card must show.
        val account = TestApp.signIn()
        val me = openMe()
        TestApp.until(3000, "the user's card") { me.binding.tvNickname.text.toString() == account.nickname() }

        // Empties the queue of started intents so the next one read comes from the settings tap.
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(me.binding.setting)
        TestApp.idle(100)
        // Read straight after a short idle, so the settings screen has to be started without
        // delay; the following rows use TestApp.started, which waits under a label.
        assertEquals(SettingActivity::class.java.name, TestApp.nextStarted()?.component?.className)
        TestApp.tap(me.binding.order)
        assertEquals(OrdersTabActivity::class.java.name, TestApp.started("the order list").component?.className)
        TestApp.tap(me.binding.wallet)
        assertEquals(WalletTabActivity::class.java.name, TestApp.started("the wallet").component?.className)
    }

    @Test
    fun visitorsShowsWhoOpenedMyProfile() {
        val account = TestApp.signIn()
        val visitor = OrdersSeed.account("visitor@example.com", "Bob")
        // Writes a visit straight into the store's visits map under its lock: the signed-in
        // account's entry maps the visitor's id to the store's current time; getOrPut creates the
        // inner map when it is missing.
        synchronized(Backend.store()) { Backend.store().visits.getOrPut(account.id) { LinkedHashMap() }[visitor.id] = Backend.store().now() }
        val me = openMe()
        // One stored visit shows as a count of "1".
        TestApp.until(3000, "the visitor count") { me.binding.tvVisitors.text.toString() == "1" }

        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(me.binding.layoutVisitors)
        // Turns the intent the visitors row started into a running FollowTabActivity.
        val follow = TestApp.launch<FollowTabActivity>(TestApp.started("the follow page")).get()
        val tabs = follow.findViewById<TabLayout>(R.id.tabLayout)
        // The tab opened first is the visitors tab, and its title carries the count in brackets.
        assertEquals("Visitors(1)", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        // A lambda rather than a value, because the fragment may not exist yet; each call looks
        // again for the resumed FollowFragment of type 3.
        val visitors = { follow.supportFragmentManager.fragments.filterIsInstance<FollowFragment>().firstOrNull { it.type == 3 && it.isResumed } }
        TestApp.until(5000, "the visitors list") { visitors()?.adapter?.data?.isNotEmpty() == true }
        val list = visitors()!!
        // Skips the adapter's header rows, so the first data row is the one checked.
        val row = TestApp.shownRow(list.requireView().findViewById(R.id.recyclerView), list.adapter.headerLayoutCount)
        assertEquals("Bob", row.findViewById<TextView>(R.id.tvNickName).text.toString())
    }

    @Test
    fun showsTheUnreadMarkOfANewOrder() {
        val seller = TestApp.signIn()
        val buyer = OrdersSeed.account("buyer@example.com", "Buyer")
        val skill = OrdersSeed.skill(seller, 1, "Ranked", 500)
        OrdersSeed.credit(buyer, 1000)
        // The buyer's order is paid and not yet handled, which is what gives the seller an unread
        // order.
        OrdersSeed.paidOrder(buyer, skill)
        // From here the app makes its requests as the seller.
        OrdersSeed.actAs(seller)

        val me = openMe()
        // The mark on the orders entry must become visible for the seller.
        TestApp.until(3000, "the orders entry's unread mark") { me.binding.orderHint.isVisible }
    }

    @Test
    fun showsTheSellersMerchantLevel() {
        signInAsASellerWithAServedOrder()

        val me = openMe()
        TestApp.until(3000, "the merchant level line") { me.binding.vipLayoutDesc.text.toString() == "ePal 2 \u00b7 1 order served" }
        assertTrue(me.binding.vipLayout.isVisible)
    }

    @Test
    fun switchesTheOnlineStatus() {
        val account = TestApp.signIn()
        val me = openMe()
        TestApp.until(3000, "the user's card") { me.binding.tvNickname.text.toString() == account.nickname() }

        TestApp.tap(me.binding.tvOnline)
        // Opening the status row creates statusDialog, whose resting option is tapped.
        TestApp.tap(me.statusDialog.binding.resting)
        val resting = me.getString(R.string.me_status_resting)
        TestApp.until(5000, "the status line") { me.binding.tvOnline.text.toString() == resting }
        // Choosing a status closes the dialog.
        assertFalse(me.statusDialog.isShowing)
        // The new status has to reach the backend profile, read under the store's lock, as the
        // string "RESTING".
        assertEquals("RESTING", synchronized(Backend.store()) { account.profile["onlineStatus"].asString })
    }

    @Test
    fun showsTheSellersShop() {
        signInAsASellerWithAServedOrder()

        val me = openMe()
        TestApp.until(3000, "the shop block") { me.binding.servedText.text.toString() == "1" }
        assertTrue(me.binding.merchantLayout.isVisible)
        // The shop block shows the same level text as the level line, without the order count.
        assertEquals("ePal 2", me.binding.levelText.text.toString())
        // The games count comes from the string resource filled with "1", for the single seeded
        // skill.
        assertEquals(me.getString(R.string.my_games_count, "1"), me.binding.gamesCountText.text.toString())
    }

    @Test
    fun theCatFloatOpensThePetPage() {
        val account = TestApp.signIn()
        val main = TestApp.open<MainActivity>("/router/main").get()
        TestApp.tap(main.binding.fourthTab)
        // The float is found by its tag "USER_LEVEL" and has to be shown on screen, not merely
        // created.
        TestApp.until(5000, "the cat float") { EasyFloat.getFloatView(main, "USER_LEVEL")?.isShown == true }
        // Empties the queue of started intents, so the next started one belongs to the float tap.
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(EasyFloat.getFloatView(main, "USER_LEVEL")!!)
        val page = TestApp.started("the pet page")
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        // The browser's url extra must carry the signed-in account's id as userId.
        assertTrue(page.getStringExtra("url")!!.contains("userId=" + account.id))
    }

    /** The signed-in user sells a skill, has served one order of it and holds 150 merchant points. */
    private fun signInAsASellerWithAServedOrder() {
        // Signing in comes first so the seeded skill and points belong to the account the app
        // uses.
        val seller = TestApp.signIn()
        val buyer = OrdersSeed.account("buyer@example.com", "Buyer")
        val skill = OrdersSeed.skill(seller, 1, "Ranked", 500)
        OrdersSeed.credit(buyer, 1000)
        OrdersSeed.completedOrder(buyer, seller, skill)
        // Adds 150 points for the seller under the store's lock; the tests then expect this to
        // show as level "ePal 2".
        synchronized(Backend.store()) { ProfilesArea.addPoints(Backend.store(), seller, 2026, 50, "2026-12-07", "2026-12-13", 150) }
        // After seeding as buyer and seller, the app is switched back to act as the seller.
        OrdersSeed.actAs(seller)
    }

    /**
     * Leaves the fragment showing on the fourth tab; the 300 ms idle gives the pager time to
     * settle before fragments[3] is read.
     */
    private fun openMe(): MeFragment {
        val main = TestApp.open<MainActivity>("/router/main").get()
        TestApp.tap(main.binding.fourthTab)
        TestApp.idle(300)
        return (main.binding.viewPager.adapter as MainPagerAdapter).fragments[3] as MeFragment
    }
}
