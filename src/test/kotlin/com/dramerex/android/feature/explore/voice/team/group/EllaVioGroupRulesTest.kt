/*
 * Checks the groups screen when it reopens a room that the signed-in owner has already made. Each
 * test first creates the room through the room service and then opens the screen through its
 * route. It waits until the pager holds both tabs and reads the views of the form fragment. The
 * game-room test edits the name, confirms, and reads the current room back from the service. The
 * lifestyle test checks that the pager starts on its second page with the room's topic selected.
 */
package com.dramerex.android.feature.explore.voice.team.group

import app.account.ApiClient
import app.account.RoomApi
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The groups screen opened on the owner's own room: the form prefilled, on the tab of the room's kind. */
@RunWith(RobolectricTestRunner::class)
class EllaVioGroupRulesTest {
    /**
     * This is a getter, so each use calls createService again and nothing is built when the class
     * is constructed, before start() has run.
     */
    private val rooms get() = ApiClient.createService(RoomApi::class.java)

    @Before
    fun start() {
        TestApp.start()
        // Signing in needs the app that start() has just set up, so the two calls keep this order.
        TestApp.signIn("owner@example.com")
    }

    private fun openGroups(isCreate: Boolean): EllaVioGroupActivity {
        // The first test passes isCreate false and the second passes true. Both expect the room
        // made beforehand to decide the tab and fill the form.
        val screen = TestApp.open<EllaVioGroupActivity>("/router/ellaVio") { it.withBoolean("isCreate", isCreate) }.get()
        // This waits up to 5000 for the adapter to report both pages, because the fragments looked
        // up later may not exist before then.
        TestApp.until(5000, "the two tabs") { screen.bindingDelegate.value.teamGroupViewPager.adapter?.count == 2 }
        // A short idle lets the pages' pending work run before the test reads their views.
        TestApp.idle(100)
        return screen
    }

    private fun currentRoom(): Room =
        rooms.getCurrentRoom("https://chatroom.service.example/mobile/room/current_room").blockingFirst().data

    @Test
    fun anOwnersGameRoomOpensPrefilledAndTheEditSavesIt() {
        // This is a FLEET room with a password and a product named Custom. The asserts expect the
        // first tab, the product shown as the game, the privacy switch on and the password in its
        // field.
        rooms.createRoom(roomDTO = RoomDTO(name = "Old name", password = "654321", type = "FLEET", productId = 4, productName = "Custom")).blockingFirst()
        val screen = openGroups(isCreate = false)
        // single() fails the test unless exactly one form fragment is attached.
        val form = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioFragment>().single()
        assertEquals(0, screen.bindingDelegate.value.teamGroupViewPager.currentItem)
        assertEquals("Old name", form.binding.ellaVioName.text.toString())
        assertEquals("Custom", form.binding.teamGameName.text.toString())
        assertTrue(form.binding.teamPrivacySwitch.isChecked)
        assertEquals("654321", form.binding.teamPwdEt.text.toString())

        form.binding.ellaVioName.setText("New name")
        // The tap waits until confirm is enabled, so it is never made on a disabled button.
        TestApp.until(5000, "confirm enabled") { form.binding.teamConfirm.isEnabled }
        TestApp.tap(form.binding.teamConfirm)
        // The test takes a finishing screen to mean the save went through, and only then reads the
        // room back.
        TestApp.until(5000, "the screen closed") { screen.isFinishing }
        val saved = currentRoom()
        assertEquals("New name", saved.name)
        // The password is never retyped, so the prefilled value must reach the save unchanged.
        assertEquals("654321", saved.password)
    }

    @Test
    fun aLifestyleRoomOpensOnTheLifestyleTabWithItsTopics() {
        val topic = TeamTopic(2, "Music", true)
        // This room has only a name, a type and one topic, with no product or password. It is
        // expected to open on tab index 1.
        rooms.createRoom(roomDTO = RoomDTO(name = "Tea time", type = "FLEET", topic = arrayListOf(topic))).blockingFirst()
        val screen = openGroups(isCreate = true)
        assertEquals(1, screen.bindingDelegate.value.teamGroupViewPager.currentItem)
        val lifestyle = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioLifeStyleFragment>().single()
        assertEquals("Tea time", lifestyle.binding.funRoomName.text.toString())
        // The selected topics must equal a list holding just the topic that was created.
        assertEquals(listOf(topic), lifestyle.selectedTopics)
    }
}
