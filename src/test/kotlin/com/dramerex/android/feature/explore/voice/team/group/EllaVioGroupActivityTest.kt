/*
 * Walks the room-create flow. RoomManager.navigateCreateEllaVio starts EllaVioGroupActivity, whose
 * two tabs load the topic list and a prefilled game room name. The game tab then picks Minecraft
 * through MeetChooseGameActivity, fills in the name, privacy switch and password, and confirms.
 * The test passes once EllaVioDetailActivity is started and the groups screen finishes. It then
 * reads the current room back and checks the saved name, password and game.
 */
package com.dramerex.android.feature.explore.voice.team.group

import android.view.View
import app.account.ApiClient
import app.account.RoomApi
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.TypeDTO
import com.dramerex.android.feature.become.games.ChooseGameFragment
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The create button opens the room groups screen; its game tab saves a new room of the game chosen on the stand-in and opens it. */
@RunWith(RobolectricTestRunner::class)
class EllaVioGroupActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun theCreateButtonSavesANewRoomFromTheGameTabAndOpensIt() {
        TestApp.signIn("owner@example.com")
        // A fresh RoomManager only records the start intent here; launch builds the activity from
        // it.
        RoomManager().navigateCreateEllaVio()
        val screen = TestApp.launch<EllaVioGroupActivity>(TestApp.nextStarted()!!).get()
        val binding = screen.bindingDelegate.value
        TestApp.until(5000, "the two tabs") { binding.teamGroupViewPager.adapter?.count == 2 }
        val tabs = screen.supportFragmentManager.fragments
        val form = tabs.filterIsInstance<EllaVioFragment>().single()
        val lifestyle = tabs.filterIsInstance<EllaVioLifeStyleFragment>().single()
        // Waits for both tabs' data: the topics on the lifestyle tab and a prefilled name on the
        // game tab.
        TestApp.until(5000, "the groups loaded") { lifestyle.allTopics != null && form.binding.ellaVioName.text.isNotEmpty() }
        // The game tab is page 0 and is the current page on opening.
        assertEquals(0, binding.teamGroupViewPager.currentItem)
        val rooms = ApiClient.createService(RoomApi::class.java)
        val topics = rooms.getTeamTopics("https://chatroom.service.example/mobile/team_topic/list").blockingFirst().data
        assertEquals(topics, lifestyle.allTopics)
        val gameNames = rooms.getRoomNames(TypeDTO("GAME")).blockingFirst().data.map { it.name }
        // The prefilled name must be one of the names getRoomNames returns for GAME.
        assertTrue(form.binding.ellaVioName.text.toString() in gameNames)

        TestApp.tap(form.binding.teamGameName)
        val chooser = TestApp.launch<MeetChooseGameActivity>(TestApp.started("the game chooser")).get()
        // The chooser may hold several ChooseGameFragment pages. The lambda finds the first one
        // with loaded games and is re-evaluated on each call.
        val page = { chooser.supportFragmentManager.fragments.filterIsInstance<ChooseGameFragment>().firstOrNull { it.adapter.data.isNotEmpty() } }
        TestApp.until(5000, "the games") { page() != null }
        // Calls the item click directly with a blank View, at the index of the game named
        // Minecraft.
        page()!!.onItemClick(page()!!.adapter, View(chooser), page()!!.adapter.data.indexOfFirst { it.game.name == "Minecraft" })
        // The pick shows in the form at once, with no wait.
        assertEquals("Minecraft", form.binding.teamGameName.text.toString())

        form.binding.ellaVioName.setText("Squad night")
        // The password set with privacy on is checked again on the saved room.
        form.binding.teamPrivacySwitch.isChecked = true
        form.binding.teamPwdEt.setText("123456")
        TestApp.until(5000, "confirm enabled") { form.binding.teamConfirm.isEnabled }
        TestApp.tap(form.binding.teamConfirm)

        // Each poll pops one start intent, so any earlier start is stepped past until the detail
        // screen's appears.
        TestApp.until(5000, "the room opened") { TestApp.nextStarted()?.component?.className == EllaVioDetailActivity::class.java.name }
        assertTrue(screen.isFinishing)
        val saved = rooms.getCurrentRoom("https://chatroom.service.example/mobile/room/current_room").blockingFirst().data
        assertEquals("Squad night", saved.name)
        assertEquals("123456", saved.password)
        assertEquals("Minecraft", saved.productName)
    }
}
