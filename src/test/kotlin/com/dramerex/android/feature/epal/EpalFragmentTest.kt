/*
 * Tests the first tab of MainActivity's pager, an EpalsFragment whose first child is the
 * EpalFragment under test. openTab signs in, opens the main screen and waits for that child's
 * view. The banner test seeds two home page advertisements and one room page advertisement and
 * expects only the home ones, in the order added. It then taps the current page and checks that
 * the BrowserActivity intent carries that page's link. Other tests check the more-games button,
 * reloading after an error, and that a seeded e-pal's card is laid out.
 */
package com.dramerex.android.feature.epal

import app.helper.GameCache
import backend.Backend
import backend.ProfilesArea
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.HomeBannerAdvertisement
import com.dramerex.android.feature.browser.BrowserActivity
import com.dramerex.android.feature.epal.games.EpalGamesActivity
import com.dramerex.android.feature.epals.EpalsFragment
import com.dramerex.android.feature.main.MainActivity
import com.dramerex.android.feature.main.MainPagerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The e-pal tab of the main screen: its banner shows the advertisements of the home page position and opens their links, its list the e-pals. */
@RunWith(RobolectricTestRunner::class)
class EpalFragmentTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    private fun openTab(): Pair<MainActivity, EpalFragment> {
        TestApp.signIn()
        val main = TestApp.open<MainActivity>("/router/main").get()
        val epals = (main.binding.viewPager.adapter as MainPagerAdapter).fragments[0] as EpalsFragment
        // The inner fragment's view is awaited. firstOrNull with a nullable cast keeps the wait
        // from throwing while no fragment exists yet.
        TestApp.until(8000, "the e-pal tab") { (epals.fragments.firstOrNull() as EpalFragment?)?.view != null }
        return main to epals.fragments[0] as EpalFragment
    }

    @Test
    fun theBannerShowsTheHomePageAdvertisements() {
        synchronized(Backend.store()) {
            ProfilesArea.addAdvertisement(Backend.store(), "MOBILE_HOME_PAGE", "Spring event", "", "https://www.example.com/spring")
            ProfilesArea.addAdvertisement(Backend.store(), "MOBILE_ROOM_PAGE", "Room event", "", "https://www.example.com/room")
            ProfilesArea.addAdvertisement(Backend.store(), "MOBILE_HOME_PAGE", "New e-pals", "", "https://www.example.com/new")
        }
        val banner = openTab().second.binding.bannerLayout
        TestApp.until(8000, "the banner") { banner.adapter is EpalBannerViewAdapter }
        val ads = banner.adapter!!
        // Only the two home page entries, in the order they were added, may appear. The room page
        // advertisement is left out.
        assertEquals(listOf("Spring event", "New e-pals"), (0 until ads.realCount).map { (ads.getData(it) as HomeBannerAdvertisement).name })

        while (TestApp.nextStarted() != null) Unit
        // ViewPager2 holds its pages in a RecyclerView at child index 0. Its view holders give the
        // page views to tap.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        TestApp.until(what = "the banner's page") { pages.findViewHolderForAdapterPosition(banner.currentItem) != null }
        // getRealData maps the banner's current position to the advertisement shown there. That
        // advertisement's link is expected in the started intent.
        val shown = ads.getRealData(banner.currentItem) as HomeBannerAdvertisement
        TestApp.tap(pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView)
        val page = TestApp.started("the advertisement's page")
        assertEquals(BrowserActivity::class.java.name, page.component!!.className)
        assertEquals(shown.jumpLink, page.getStringExtra("url"))
    }

    @Test
    fun moreGamesOpensTheGames() {
        val tab = openTab().second
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(tab.binding.gameMoreView)
        assertEquals(EpalGamesActivity::class.java.name, TestApp.started("the games").component!!.className)
    }

    @Test
    fun reloadAfterAFailedLoadLoadsTheGamesAgain() {
        // GameCache is shared across tests, so it is cleared first. The wait below then shows a
        // load made by this test.
        GameCache.onlineGames.clear()
        val tab = openTab().second
        TestApp.until(8000, "the first load") { GameCache.onlineGames.isNotEmpty() }
        // What the first load still asks (each answer that lands may ask again) is answered before the failure below.
        TestApp.quiet(5)
        // Cleared again so that only the reload can refill it.
        GameCache.onlineGames.clear()
        tab.showError() // as a failed load of the games leaves it
        TestApp.idle(100)
        TestApp.tap(tab.binding.btnEmptyMessage)
        TestApp.until(8000, "the games loaded again") { GameCache.onlineGames.isNotEmpty() }
        // After a successful reload the empty layout is hidden again.
        assertFalse(tab.binding.layoutEmpty.isShown)
    }

    @Test
    fun anEpalsCardShowsInThePullToRefreshList() {
        synchronized(Backend.store()) {
            ProfilesArea.addProduct(Backend.store(), Backend.store().createAccount().apply { profile.addProperty("nickname", "Alice") }, 1, "Tactical Shooter", "Ranked", 2000)
        }
        val (main, tab) = openTab()
        TestApp.shownRow(tab.binding.forYouRecycleView)
        // A row shown from the list means a card was laid out. No visible text may contain the
        // refresh layout's class name.
        assertFalse(TestApp.texts(main).any { "SmartRefreshLayout" in it })
    }
}
