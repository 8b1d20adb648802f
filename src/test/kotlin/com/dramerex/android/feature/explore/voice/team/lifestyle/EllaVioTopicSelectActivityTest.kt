package com.dramerex.android.feature.explore.voice.team.lifestyle

import android.content.Intent
import android.os.Parcel
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The topic picker of the lifestyle room form: up to three topics, which come back to the form. */
@RunWith(RobolectricTestRunner::class)
class EllaVioTopicSelectActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    /** The lifestyle tab of the groups screen opened to create a room (the topics offered come from the stand-in); its topic picker opened. */
    private fun openPicker(): Pair<EllaVioLifeStyleFragment, EllaVioTopicSelectActivity> {
        TestApp.signIn("owner@example.com")
        val screen = TestApp.open<EllaVioGroupActivity>("/router/ellaVio") { it.withBoolean("isCreate", true) }.get()
        TestApp.until(5000, "the two tabs") { screen.bindingDelegate.value.teamGroupViewPager.adapter?.count == 2 }
        TestApp.tap(screen.bindingDelegate.value.teamGroupTabLayout.getTabAt(1)!!.view)
        // the pager scrolls to the tab's page as it draws its frames, which this host does not do by itself
        TestApp.idle(1000)
        screen.bindingDelegate.value.teamGroupViewPager.computeScroll()
        TestApp.idle(100)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<EllaVioLifeStyleFragment>().single()
        TestApp.tap(form.binding.topicTagLayout)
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
        (0 until flow.childCount).map { flow.getChildAt(it) }.first { name in TestApp.texts(it) }.let(TestApp::tap)
    }

    @Test
    fun theTopicsPickedAreTheRoomsTopics() {
        val (form, picker) = openPicker()
        picker.tap("Music")
        picker.tap("Study")
        TestApp.tap(picker.findViewById(R.id.confirm))
        TestApp.idle(100)

        assertEquals(listOf("Music", "Study"), form.selectedTopics.map { it.name })
        assertEquals(listOf(2, 4), form.roomDto.topic!!.map { it.id })
    }

    @Test
    fun aFourthTopicIsRefusedAndATappedOneUnpicked() {
        val (_, picker) = openPicker()
        listOf("Chill", "Music", "Movies", "Study").forEach { picker.tap(it) }
        assertEquals(picker.getString(R.string.select_team_topic_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(1, 2, 5), picker.selectList.map { it.id })

        picker.tap("Music")
        assertEquals(listOf(1, 5), picker.selectList.map { it.id })
    }
}
