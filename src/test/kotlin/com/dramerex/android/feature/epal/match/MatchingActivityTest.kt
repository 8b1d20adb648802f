/*
 * Runs the matching flow across two accounts. The buyer saves a request for game 1 through
 * MatchingActivity while signed in. An e-pal with a product for a given game is then signed in and
 * opens the business assistant. An e-pal of game 1 sees the buyer's request and can open a chat
 * with the buyer, while an e-pal of game 2 gets an empty list. The request has to be saved before
 * the e-pal's signIn, because the screens opened after each signIn act for that account.
 */
package com.dramerex.android.feature.epal.match

import android.content.Intent
import backend.Backend
import backend.ProfilesArea
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Game
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity
import com.dramerex.android.feature.setting.match.MatchSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Matching: a buyer's request for a game reaches the e-pals of that game, who can take it up. */
@RunWith(RobolectricTestRunner::class)
class MatchingActivityTest {
    @Before
    fun setUp() {
        TestApp.start()
    }

    private val game = Game(id = 1, name = "Tactical Shooter", extendImg = "{\"img9\":\"\"}")

    private fun saveRequest() {
        // Launched with an explicit intent that carries the game as a Parcelable extra.
        val matching = TestApp.launch<MatchingActivity>(Intent(TestApp.app, MatchingActivity::class.java).putExtra("game", game)).get()
        // A filled priceHigh field shows that the form has loaded.
        TestApp.until(5000, "the form") { matching.binding.priceHigh.text.isNotEmpty() }
        TestApp.tap(matching.binding.save)
        // The test treats the activity finishing as the end of the save.
        TestApp.until(5000, "the save") { matching.isFinishing }
    }

    /**
     * Signs the e-pal in, adds a product for the given game id under the store's lock, and returns
     * the account.
     */
    private fun epal(email: String, game: Int) = TestApp.signIn(email).also {
        synchronized(Backend.store()) { ProfilesArea.addProduct(Backend.store(), it, game, "Skill", "Ranked", 2000) }
    }

    @Test
    fun aRequestReachesAnEpalOfThatGameWhoTakesItUp() {
        val buyer = TestApp.signIn("buyer@example.com")
        saveRequest()
        epal("epal@example.com", 1)
        val assistant = TestApp.open<BusinessAssistantActivity>("/router/businessAssistant").get()
        TestApp.until(5000, "the request") { assistant.adapter.data.isNotEmpty() }
        assertEquals(buyer.id, assistant.adapter.data.single().userId)

        // The row's position skips the adapter's header rows.
        val row = TestApp.shownRow(assistant.binding.recyclerView, assistant.adapter.headerLayoutCount)
        assertFalse(TestApp.texts(assistant).any { "SmartRefreshLayout" in it })
        TestApp.tap(row.findViewById(com.dramerex.android.R.id.tvChat))
        var chat: Intent? = null
        TestApp.until(5000, "the chat") { TestApp.nextStarted()?.also { chat = it } != null }
        // user_id reads 0 when it is missing, which can never equal the buyer's id.
        assertEquals(buyer.id, chat!!.getIntExtra("user_id", 0))
    }

    @Test
    fun anEpalOfAnotherGameDoesNotSeeIt() {
        TestApp.signIn("buyer@example.com")
        saveRequest()
        epal("epal@example.com", 2)
        val assistant = TestApp.open<BusinessAssistantActivity>("/router/businessAssistant").get()
        // Waits for the empty view so the list has finished loading before its size is checked.
        TestApp.until(5000, "the empty list") { assistant.adapter.hasEmptyView() }
        assertEquals(0, assistant.adapter.data.size)
    }

    @Test
    fun theAssistantsSettingsOpenTheMatchSettings() {
        // No request is needed here, only an e-pal who can open the assistant.
        epal("epal@example.com", 1)
        val assistant = TestApp.open<BusinessAssistantActivity>("/router/businessAssistant").get()
        while (TestApp.nextStarted() != null) Unit
        TestApp.tap(assistant.binding.btnSetting)
        assertEquals(MatchSettingActivity::class.java.name, TestApp.started("the match settings").component!!.className)
    }
}
