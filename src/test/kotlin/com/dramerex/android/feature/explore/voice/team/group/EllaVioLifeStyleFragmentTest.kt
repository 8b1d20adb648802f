/*
 * Drives the lifestyle tab of the groups screen, launching each sub-screen from the intent the app
 * has just started. The first test builds a new room with a name, two topics from the topic
 * picker, a cover picture written by the test and a background. It then reads the saved room back
 * from the room service. The second test edits an existing room's name and topics and checks that
 * nothing else is started. Each step that opens a screen must run before its TestApp.nextStarted()
 * call, and TestApp.until waits cover the loads and saves that finish later.
 */
package com.dramerex.android.feature.explore.voice.team.group

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import app.account.ApiClient
import app.account.RoomApi
import app.ui.picker.bean.ImageItem
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import com.dramerex.android.feature.explore.manager.RoomManager
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundActivity
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioTopicSelectActivity
import com.dramerex.android.widget.imagepicker.activity.multi.MultiImagePickerActivity
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The groups screen's lifestyle tab: a room with a name, topics and a picked cover is saved on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EllaVioLifeStyleFragmentTest {
    /**
     * This getter calls createService on each use, after start() has run.
     */
    private val rooms get() = ApiClient.createService(RoomApi::class.java)

    @Before
    fun start() {
        TestApp.start()
        TestApp.signIn("owner@example.com")
    }

    private fun currentRoom(): Room =
        rooms.getCurrentRoom("https://chatroom.service.example/mobile/room/current_room").blockingFirst().data

    /** The intent as the system hands it to the started screen: through a parcel, its extras copies of the caller's. */
    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            // The whole intent, including its extras, is written into the parcel.
            intent.writeToParcel(parcel, 0)
            // This rewinds to the start so that createFromParcel reads what was just written.
            parcel.setDataPosition(0)
            // The extras class loader is set before anything reads the extras, because unparcelled
            // extras are unpacked later with that loader.
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(javaClass.classLoader) }
        } finally {
            // The parcel is recycled even if reading fails, and the returned intent no longer
            // depends on it.
            parcel.recycle()
        }
    }

    @Test
    fun theLifestyleTabSavesANewRoomWithItsTopicsAndCoverAndOpensIt() {
        // Creating a room starts from RoomManager, which starts the groups screen, and the test
        // launches that started intent itself.
        RoomManager().navigateCreateEllaVio()
        val screen = TestApp.launch<EllaVioGroupActivity>(TestApp.nextStarted()!!).get()
        val binding = screen.bindingDelegate.value
        TestApp.until(5000, "the two tabs") { binding.teamGroupViewPager.adapter?.count == 2 }
        // Tab 1 is the lifestyle tab that this test fills.
        TestApp.tap(binding.teamGroupTabLayout.getTabAt(1)!!.view)
        // the pager scrolls to the tab's page as it draws its frames, which this host does not do by itself
        TestApp.idle(1000)
        binding.teamGroupViewPager.computeScroll()
        TestApp.idle(100)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioLifeStyleFragment>().single()

        // topics: the picker opened from the form, two tags tapped, confirmed
        TestApp.tap(form.binding.topicTagLayout)
        // delivered() means the picker gets parcelled copies of what the form sent, rather than
        // the form's own objects.
        val picker = TestApp.launch<EllaVioTopicSelectActivity>(delivered(TestApp.nextStarted()!!)).get()
        val flow = picker.findViewById<TagFlowLayout>(com.dramerex.android.R.id.teamTopicFlow)
        // Tags are tapped by child index, so the names expected below depend on the order in which
        // the flow lists its topics.
        TestApp.tap(flow.getChildAt(1))
        TestApp.tap(flow.getChildAt(3))
        TestApp.tap(picker.findViewById(com.dramerex.android.R.id.confirm))
        TestApp.idle(100)
        assertEquals(listOf("Music", "Study"), form.selectedTopics.map { it.name })

        // cover: the image picker opened from the form, a picture written by the test tapped
        TestApp.tap(form.binding.roomSettingCoverGroup)
        val images = TestApp.launch<MultiImagePickerActivity>(TestApp.nextStarted()!!).get()
        // The picture is written into the app's cache dir so the picker can hand back a real file.
        val picture = File(TestApp.app.cacheDir, "cover.png")
        // This is a 686 by 262 bitmap saved as a PNG. The quality argument of 100 has no effect
        // for PNG.
        picture.outputStream().use { Bitmap.createBitmap(686, 262, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pick is made by calling onItemClick directly with an ImageItem that carries the
        // file's path, uri and mime type, at position 0.
        images.onItemClick(ImageItem().apply { path = picture.path; uri = Uri.fromFile(picture); mimeType = "image/png" }, 0, false)
        // The form's presenter gaining a pageUri is taken to mean the cover came back.
        TestApp.until(5000, "the cover picked") { form.presenter.pageUri != null }

        // background: the background screen opened from the form, the second one previewed and set
        TestApp.tap(form.binding.roomSettingBackgroundGroup)
        val backgrounds = TestApp.launch<RoomBackgroundActivity>(TestApp.nextStarted()!!).get()
        // At least two rows must be laid out, because the second row is the one tapped.
        TestApp.until(5000, "the backgrounds") { backgrounds.binding.roomBackgroundRecyclerView.childCount > 1 }
        TestApp.tap(backgrounds.binding.roomBackgroundRecyclerView.getChildAt(1))
        // This gives the preview time to show before Set is tapped.
        TestApp.idle(400)
        TestApp.tap(backgrounds.binding.roomBackgroundSet)
        // The form's roomDto takes the chosen background's id at once, before any save.
        assertEquals(backgrounds.adapter.data[1].id, form.roomDto.backgroundId)

        form.binding.funRoomName.setText("Tea time")
        TestApp.until(5000, "confirm enabled") { form.binding.funGameConfirm.isEnabled }
        TestApp.tap(form.binding.funGameConfirm)

        // Saving a new room ends by starting the room's detail screen. The wait polls nextStarted
        // until that intent appears.
        TestApp.until(5000, "the room opened") { TestApp.nextStarted()?.component?.className == EllaVioDetailActivity::class.java.name }
        assertTrue(screen.isFinishing)
        val saved = currentRoom()
        assertEquals("Tea time", saved.name)
        assertTrue(saved.isLifestyle())
        // The saved topic ids must be 2 and 4, in that order, from the two tags tapped.
        assertEquals(listOf(2, 4), saved.topic!!.map { it.id })
        // The saved cover must start with http, so the local file path that was picked is not what
        // the room stores.
        assertTrue(saved.cover!!.startsWith("http"))
        assertEquals(backgrounds.adapter.data[1].id, saved.backgroundId)
    }

    @Test
    fun editingTheOwnersLifestyleRoomFromTheRoomUpdatesItAndCloses() {
        val topics = arrayListOf(TeamTopic(2, "Music"), TeamTopic(4, "Study"))
        // This room already has two topics, a cover and background 2. The edit below changes only
        // the name and the topics.
        rooms.createRoom(roomDTO = RoomDTO(name = "Tea time", type = "FLEET", topic = topics, cover = "https://img.example/c.jpg", backgroundId = 2)).blockingFirst()
        // isCreate false opens the screen on the owner's existing room to edit it.
        val screen = TestApp.open<EllaVioGroupActivity>("/router/ellaVio") { it.withBoolean("isCreate", false) }.get()
        TestApp.until(5000, "the two tabs") { screen.bindingDelegate.value.teamGroupViewPager.adapter?.count == 2 }
        TestApp.idle(100)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioLifeStyleFragment>().single()

        // Tapping the first shown topic tag drops it, so the save keeps only id 4.
        TestApp.tap(form.binding.topicTag.getChildAt(0))
        form.binding.funRoomName.setText("Tea for two")
        TestApp.until(5000, "confirm enabled") { form.binding.funGameConfirm.isEnabled }
        TestApp.tap(form.binding.funGameConfirm)

        TestApp.until(5000, "the screen closed") { screen.isFinishing }
        // Unlike creating a room, an edit must close the screen without starting another one.
        assertNull(TestApp.nextStarted())
        val saved = currentRoom()
        assertEquals("Tea for two", saved.name)
        assertEquals(listOf(4), saved.topic!!.map { it.id })
        // The cover was not touched, so it must come back as it was created.
        assertEquals("https://img.example/c.jpg", saved.cover)
    }
}
