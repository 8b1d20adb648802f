package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.content.Intent
import android.os.Parcel
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.TeamTopic
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The topic picker of the lifestyle room form: up to three topics, which come back to the form. */
@RunWith(RobolectricTestRunner::class)
class EllaVioTopicSelectActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    private val topics = arrayListOf(TeamTopic(1, "Chill"), TeamTopic(2, "Music"), TeamTopic(3, "Movies"), TeamTopic(4, "Books"))

    /** The lifestyle form on the owner's room, as the groups screen hosts it with the topics offered; its topic picker opened. */
    private fun openPicker(): Pair<EllaVioLifeStyleFragment, EllaVioTopicSelectActivity> {
        TestApp.signIn("owner@example.com")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val myRoom = Room(name = "Tea time", typeClassify = "LIFESTYLE", productId = 4)
        val form = EllaVioLifeStyleFragment().apply {
            arguments = bundleOf("isCreate" to true, "myRoom" to myRoom, "names" to arrayListOf<RoomName>(), "allData" to topics)
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        TestApp.idle(100)
        form.binding.topicTagLayout.performClick()
        val picker = TestApp.launch<EllaVioTopicSelectActivity>(delivered(TestApp.nextStarted()!!)).get()
        return form to picker
    }

    /** The intent as the started screen gets it on a device: its extras went through a Parcel (copies, not the caller's lists). */
    private fun delivered(sent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            sent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(TeamTopic::class.java.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    private fun EllaVioTopicSelectActivity.tap(name: String) {
        val flow = findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.teamTopicFlow)
        (0 until flow.childCount).map { flow.getChildAt(it) }.first { name in TestApp.texts(it) }.performClick()
    }

    @Test
    fun theTopicsPickedAreTheRoomsTopics() {
        val (form, picker) = openPicker()
        picker.tap("Music")
        picker.tap("Books")
        picker.findViewById<android.view.View>(R.id.confirm).performClick()
        TestApp.idle(100)

        assertEquals(listOf("Music", "Books"), form.selectedTopics.map { it.name })
        assertEquals(listOf(2, 4), form.roomDto.topic!!.map { it.id })
    }

    @Test
    fun aFourthTopicIsRefusedAndATappedOneUnpicked() {
        val (_, picker) = openPicker()
        listOf("Chill", "Music", "Movies", "Books").forEach { picker.tap(it) }
        assertEquals(picker.getString(R.string.select_team_topic_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(1, 2, 3), picker.selectList.map { it.id })

        picker.tap("Music")
        assertEquals(listOf(1, 3), picker.selectList.map { it.id })
    }
}
