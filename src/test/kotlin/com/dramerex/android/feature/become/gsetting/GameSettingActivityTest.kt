package com.dramerex.android.feature.become.gsetting

import android.view.View
import backend.OrdersSeed
import com.dramerex.android.R
import com.dramerex.android.TestApp
import com.dramerex.android.entity.dto.SkillServiceDTO
import com.dramerex.android.feature.become.BecomeEpalActivity
import com.dramerex.android.feature.become.games.ChooseGameActivity
import com.dramerex.android.feature.become.games.ChooseGameFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Becoming an e-pal: a game chosen from the stand-in's list, its setting steps filled and passed,
 * the skill saved for review and shown pending on the become screen.
 */
@RunWith(RobolectricTestRunner::class)
class GameSettingActivityTest {
    @Before
    fun start() {
        TestApp.start()
    }

    @Test
    fun skillSetUpThroughTheStepsIsSavedAndListed() {
        val me = TestApp.signIn("epal@example.com")
        val choose = TestApp.open<ChooseGameActivity>("/router/chooseGame").get()
        val games = { choose.supportFragmentManager.fragments.filterIsInstance<ChooseGameFragment>().firstOrNull { f -> f.adapter.data.any { it.game.name == "Valorant" } } }
        TestApp.until(what = "the games") { games() != null }
        val page = games()!!
        page.onItemClick(page.adapter, View(choose), page.adapter.data.indexOfFirst { it.game.name == "Valorant" })
        choose.binding.btnNext.performClick()

        val setting = TestApp.launch<GameSettingActivity>(TestApp.nextStarted()!!).get()
        TestApp.until(what = "the game's units") { setting.viewModel.gameDicts.isNotEmpty() }
        setting.viewModel.skillDTO.apply {
            levelCode = "GOLD"
            regionCode = "EU"
            role = "MID"
            skillType = "P"
            skill = "https://img.example/rank.png"
            cover = "https://img.example/cover.png"
            introduction = "Calm shot caller"
            introductionText = "Ranked duos every evening"
            introductionSpeech = "https://img.example/voice.m4a"
            serviceList.add(SkillServiceDTO(null, "Duo ranked", 400, "UNIT_1"))
        }
        setting.validateCurrentStep()
        assertEquals(1, setting.binding.viewPager.currentItem)
        setting.validateCurrentStep()
        TestApp.until(what = "the last step") { setting.binding.viewPager.currentItem == 2 }
        setting.validateCurrentStep()
        TestApp.until(what = "the skill saved") { setting.isFinishing }

        val skill = OrdersSeed.skills(me).single()
        assertEquals("Valorant", skill["productName"].asString)
        assertEquals(0, skill["auditStatus"].asInt)
        assertEquals("Duo ranked", skill["serviceList"].asJsonArray[0].asJsonObject["serviceName"].asString)
        val become = TestApp.open<BecomeEpalActivity>("/router/become").get()
        val pending = become.getString(R.string.epal_status_pending_summary, "Valorant")
        TestApp.until(what = "the pending skill") { pending in TestApp.texts(become) }
    }
}
