package com.dramerex.android.feature.explore.voice.team

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.account.ApiClient
import app.account.RoomApi
import app.ext.fetchRoomDetail
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The room form in create mode: a room with a password is saved on the stand-in and opened. */
@RunWith(RobolectricTestRunner::class)
class EllaVioFragmentTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun aNewRoomIsSavedWithItsPasswordAndOpened() {
        TestApp.signIn("owner@example.com")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val form = EllaVioFragment().apply { arguments = bundleOf("isCreate" to true) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        TestApp.idle(500)

        form.binding.ellaVioName.setText("Squad night")
        form.binding.teamPrivacySwitch.isChecked = true
        form.binding.teamPwdEt.setText("123456")
        TestApp.until(5000, "confirm enabled") { form.binding.teamConfirm.isEnabled }
        form.binding.teamConfirm.performClick()

        TestApp.until(5000, "the room opened") { TestApp.nextStarted()?.component?.className == EllaVioDetailActivity::class.java.name }
        val rooms = ApiClient.createService(RoomApi::class.java)
        val listed = rooms.getRoomFleetList("https://voice-rooms.example/mobile/room_fleet/list",
            com.dramerex.android.entity.dto.TeamTypeDTO(null, com.dramerex.android.entity.dto.PageQuery.Page().also { it.pn = 1 }))
            .blockingFirst().data.datas.single()
        val saved = rooms.fetchRoomDetail(RoomDetailDTO(roomId = listed.id)).blockingFirst().data
        assertEquals("Squad night", saved.name)
        assertEquals("123456", saved.password)
    }
}
