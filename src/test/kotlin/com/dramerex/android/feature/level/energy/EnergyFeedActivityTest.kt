package com.dramerex.android.feature.level.energy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.ApiClient
import app.account.CatApi
import backend.Account
import backend.Backend
import backend.LevelsArea
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.FeedDTO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The energy feed: one's own cat offers feed and ask until fed; a tool fed to a friend's cat costs its vitality and gives the daily friend bonus; one costing more is refused with the app's dialog. */
@RunWith(RobolectricTestRunner::class)
class EnergyFeedActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    /** The feed screen of the user's cat (as the app opens it for one's own cat or a friend's), with its tools shown. */
    private fun feedScreen(userId: Int, isFeedMyself: Boolean): EnergyFeedActivity {
        val activity = TestApp.open<EnergyFeedActivity>("/router/energyFeed") {
            it.withInt("userId", userId).withBoolean("isFeedMyself", isFeedMyself)
        }.get()
        TestApp.until(what = "the feed tools") { activity.adapter.data.size == 3 }
        TestApp.idle(100)
        return activity
    }

    private fun row(activity: EnergyFeedActivity, position: Int) =
        activity.findViewById<RecyclerView>(R.id.energyRecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** Signed in with this much vitality, taps the second feed tool on a friend's feed screen. */
    private fun feedTheSecondTool(vitality: Long): Pair<Account, EnergyFeedActivity> {
        val me = TestApp.signIn()
        val store = Backend.store()
        val friend = synchronized(store) {
            LevelsArea.setVitality(store, me, vitality)
            store.createAccount()
        }
        val activity = feedScreen(friend.id, false)
        val row = row(activity, 1)
        TestApp.tap(row.findViewById<View>(R.id.itemFeedOther)?.takeIf { it.isShown } ?: row.findViewById(R.id.itemFeed))
        return me to activity
    }

    @Test
    fun ownCatOffersFeedAndAskUntilFed() {
        val me = TestApp.signIn()
        val mine = feedScreen(me.id, true)
        assertEquals(listOf(true, true, false), listOf(R.id.itemFeed, R.id.itemFeedAsk, R.id.itemFeeded).map { row(mine, 0).findViewById<View>(it).isShown })
        TestApp.tap(row(mine, 0).findViewById<View>(R.id.itemFeed))
        TestApp.until(what = "the feed") { mine.isFinishing }
        assertEquals(true, row(feedScreen(me.id, true), 0).findViewById<View>(R.id.itemFeeded).isShown)
    }

    @Test
    fun aToolAnotherFedShowsTheFeederWithoutFeedButtons() {
        TestApp.signIn()
        val cat = synchronized(Backend.store()) { Backend.store().createAccount() }
        ApiClient.createService(CatApi::class.java).feedCat(FeedDTO(1, cat.id), "https://cat.app.example/vitality/feed").blockingFirst()
        TestApp.signIn()
        val row = row(feedScreen(cat.id, false), 0)
        assertEquals(listOf(true, false), listOf(R.id.itemFeedByOthers, R.id.itemFeedMyself).map { row.findViewById<View>(it).isShown })
    }

    @Test
    fun feedingAFriendsCatSpendsTheToolsVitality() {
        val store = Backend.store()
        val (me, _) = feedTheSecondTool(30)
        TestApp.until(what = "the feed on the stand-in") { synchronized(store) { LevelsArea.vitality(store, me) } != 30L }
        assertEquals(30L - 20 + 10, synchronized(store) { LevelsArea.vitality(store, me) })
    }

    @Test
    fun toolCostingMoreThanTheVitalityIsNotFed() {
        val store = Backend.store()
        val (me, activity) = feedTheSecondTool(10)
        TestApp.idle(500)
        assertEquals(10L, synchronized(store) { LevelsArea.vitality(store, me) })
        assertEquals(false, activity.adapter.data[1].feed)
        val shown = TestApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals(true, activity.getString(R.string.insufficient_energy_text, "Fish", "20") in shown)
    }
}
